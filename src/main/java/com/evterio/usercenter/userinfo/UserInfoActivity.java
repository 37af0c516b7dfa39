/*
 * Opens the user info screen with the current user's id, nick name, phone number and head, taken
 * from IUserData and passed as extras.
 */
package com.evterio.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.PlainActivity;

/**
 * The logged-in user's data: a plain screen showing what IUserData holds.
 */
public class UserInfoActivity extends PlainActivity {

    public static void launch(Context context) {
        // Read once at launch, so the screen keeps these values even if the user data changes
        // later.
        IUserData userData = IService.getService(IUserData.class);
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userData.getUserId());
        intent.putExtra("nickName", userData.getNickName());
        intent.putExtra("phoneNum", userData.getPhoneNum());
        intent.putExtra("userHead", userData.getUserHead());
        context.startActivity(intent);
    }
}
