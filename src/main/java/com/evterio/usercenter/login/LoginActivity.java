package com.evterio.usercenter.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.usercenter.R;

/**
 * Sign-in stand-in: a phone number is all it asks; the number becomes the logged-in user (its id
 * and phone number) and the screen closes. An empty number is refused.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * type is the caller's entry (MineFragment passes 0); this screen signs in one way only.
     */
    public static void launch(Context context, int type) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_login);
        final EditText phone = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(LoginActivity.this, R.string.uc_login_phone_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                SpManager.getInstance().setCommit(UserDataImpl.USER_ID, number);
                SpManager.getInstance().setCommit(UserDataImpl.PHONE_NUM, number);
                finish();
            }
        });
    }
}
