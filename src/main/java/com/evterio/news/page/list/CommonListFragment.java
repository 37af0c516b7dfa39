/*
 * Builds a RecyclerView in code and attaches an empty adapter at once. It then asks the server for
 * the channel's page modules by pageId. On success every module and card is stamped with the
 * channel's name before the rows are added. Each row's style string becomes its view type through
 * the STYLES order. That type picks both the view built in onCreateViewHolder and the binding done
 * in onBindViewHolder, so all three must stay in step.
 */
package com.evterio.news.page.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.items.ItemArticlesListView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemLiveBigPicView;
import com.evterio.news.page.list.items.ItemSomePicsView;
import com.evterio.news.page.list.items.ItemTopicBigPicView;
import com.evterio.news.page.list.items.ItemWaterFallView;
import com.evterio.news.page.list.items.adapter.H5LinkAdapter;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel's news list: the modules of the channel's page from the server, each shown by the
 * view or card adapter made for its style. Loaded once when its view is made; an empty or failed
 * answer leaves the list empty.
 */
public class CommonListFragment extends Fragment {
    // 模块样式，下标即列表的 view type
    private static final List<String> STYLES = Arrays.asList("articlesList", "leftTextRightPic", "somePics",
            "customPic", "horiPics", "liveBigPic", "topicBigPic", "waterFall", "smallPics", "smallPicsGovernment", "h5Link");

    /**
     * The channel travels as a Serializable argument under the key that onCreateView reads back.
     * The position parameter is not stored.
     */
    public static CommonListFragment newInstance(ChannelItem item, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHANNEL_ITEM", item);
        CommonListFragment fragment = new CommonListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list and adapter are made each time the view is created, so a recreated view loads
        // the modules again.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ListAdapter adapter = new ListAdapter();
        list.setAdapter(adapter);

        // Relies on newInstance having set the arguments; the channel's pageId picks the page to
        // load.
        ChannelItem channel = (ChannelItem) getArguments().getSerializable("CHANNEL_ITEM");
        Map<String, String> params = new HashMap<>();
        params.put("pageId", channel.getPageId());
        DefaultHttpManager.getInstance().callForJsonData(1, Api.getDatas(), params, new DefaultHttpCallback<BaseBodyDataModel<List<Model>>>() {
            @Override
            public void handleResponse(BaseBodyDataModel<List<Model>> result) {
                // A non-zero code or missing data leaves the list empty, with no message.
                if (result.getCode() == 0 && result.getData() != null) {
                    // Names are stamped before the rows are added, so every view bound afterwards
                    // can read them.
                    setChannelName(result.getData(), channel.getName());
                    // Rows are appended, not replaced, to this view's own adapter.
                    adapter.models.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors are swallowed, and the list stays empty.
            @Override
            public void onResponseError(Throwable e) {
            }
        });
        return list;
    }

    /**
     * Walks the tree depth-first, so cards inside cards get the name too; a null list ends that
     * branch.
     */
    private static void setChannelName(List<Model> models, String channelName) {
        if (models != null) {
            for (Model model : models) {
                model.setChannelName(channelName);
                setChannelName(model.getSubModels(), channelName);
            }
        }
    }

    private static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Filled only by the response callback in onCreateView; the adapter never changes it
         * itself.
         */
        final List<Model> models = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // Example: "horiPics" gives 4. An unknown or null style gives -1, which falls to the
            // default view and is bound with nothing.
            return STYLES.indexOf(models.get(position).getStyle());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view;
            // Each case number is that style's index in STYLES, so reordering STYLES changes what
            // every row shows.
            switch (viewType) {
                case 0: view = new ItemArticlesListView(context); break;
                case 1: view = new ItemLeftTextRightPicView(context); break;
                case 2: view = new ItemSomePicsView(context); break;
                case 3: view = new ItemCustomPicView(context); break;
                case 4: view = new ItemHoriPicsView(context); break;
                case 5: view = new ItemLiveBigPicView(context); break;
                case 6: view = new ItemTopicBigPicView(context); break;
                case 7: view = new ItemWaterFallView(context); break;
                // Cards share one horizontal RecyclerView, and the adapter that fills it is chosen
                // when the row is bound.
                case 8:
                case 9:
                case 10:
                    // 一行横向卡片
                    RecyclerView cards = new RecyclerView(context);
                    cards.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    view = cards;
                    break;
                // Unknown styles get an empty placeholder layout.
                default: view = View.inflate(context, R.layout.fehome_commonlist_item_none, null);
            }
            // 未自带布局参数的行占满宽度
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Model model = models.get(position);
            View view = holder.itemView;
            // The holder's type is the one it was created with, so each cast below matches the
            // view built for that case.
            switch (holder.getItemViewType()) {
                case 0:
                    ((ItemArticlesListView) view).setData(model.getArticleInfo(), position);
                    break;
                case 1:
                    ((ItemLeftTextRightPicView) view).setChannelName(model.getChannelName(), position);
                    ((ItemLeftTextRightPicView) view).setData(model.getArticleInfo(), position);
                    break;
                case 2:
                    ((ItemSomePicsView) view).setData(model.getArticleInfo());
                    break;
                case 3:
                    ((ItemCustomPicView) view).setChannelName(model.getChannelName());
                    ((ItemCustomPicView) view).setCustomPic(model.getCustomPicModel(), position);
                    break;
                case 4:
                    // These rows need their cards split into live and topic payloads first.
                    bindHoriPics((ItemHoriPicsView) view, model, position);
                    break;
                case 5:
                    ((ItemLiveBigPicView) view).setSrc(model.getSrc());
                    ((ItemLiveBigPicView) view).setType("list");
                    ((ItemLiveBigPicView) view).setLiveData(model.getLiveInfoModel(), position);
                    break;
                case 6:
                    ((ItemTopicBigPicView) view).setSrc(model.getSrc());
                    ((ItemTopicBigPicView) view).setTopicData(model.getTopicInfoModel(), position);
                    break;
                case 7:
                    ((ItemWaterFallView) view).setSrc(model.getSrc());
                    ((ItemWaterFallView) view).setModelData(model, true);
                    break;
                // A new card adapter is set on each bind, replacing whatever a recycled row showed
                // before.
                case 8:
                    SmallPicsAdapter smallPics = new SmallPicsAdapter();
                    smallPics.setModels(model.getSubModels());
                    ((RecyclerView) view).setAdapter(smallPics);
                    break;
                case 9:
                    SmallPicsGovernmentAdapter government = new SmallPicsGovernmentAdapter();
                    government.setModels(model.getSubModels());
                    ((RecyclerView) view).setAdapter(government);
                    break;
                case 10:
                    H5LinkAdapter h5Links = new H5LinkAdapter();
                    h5Links.setModels(model.getSubModels());
                    ((RecyclerView) view).setAdapter(h5Links);
                    break;
            }
        }

        // 直播（src 2）或专题的卡片
        private void bindHoriPics(ItemHoriPicsView view, Model model, int position) {
            // Both lists are filled from every card, including nulls for cards that lack that kind
            // of payload. src "2" then decides which list the view gets.
            view.setSrc(model.getSrc());
            view.setChannelName(model.getChannelName(), position);
            List<LiveInfoModel> lives = new ArrayList<>();
            List<TopicInfoModel> topics = new ArrayList<>();
            for (Model card : model.getSubModels()) {
                lives.add(card.getLiveInfoModel());
                topics.add(card.getTopicInfoModel());
            }
            if ("2".equals(model.getSrc())) {
                view.setLiveData(lives);
            } else {
                view.setTopicData(topics);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the server's modules arrive.
            return models.size();
        }
    }
}
