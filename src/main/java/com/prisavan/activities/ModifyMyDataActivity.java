/*
 * Displays the signed-in account's nickname, sex and username as read-only text, with a back
 * button that closes the screen.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.Account;

/**
 * 个人资料
 */
public class ModifyMyDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_my_data);
        ((TextView) findViewById(R.id.title_tv)).setText("个人资料");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once in onCreate, so changes made elsewhere appear only when the screen is opened
        // again.
        Account account = App.getAccount(context);
        ((TextView) findViewById(R.id.modify_nickname_tv)).setText("昵称：" + account.getNickname());
        ((TextView) findViewById(R.id.modify_sex_tv)).setText("性别：" + ("1".equals(account.getSex()) ? "男" : "女"));
        ((TextView) findViewById(R.id.modify_phone_tv)).setText("账号：" + account.getUsername());
    }
}
