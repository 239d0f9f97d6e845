/*
 * Helps the user add a head teacher on WeChat. start copies the WeChat id to the clipboard and
 * opens this page, which shows the id and a button that opens the WeChat app.
 */
package com.prisavan.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 添加班主任：复制班主任微信号并打开微信
 */
public class HeadmasterActivity extends BaseActivity {

    public static void start(Context context, String wechatId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying is skipped when the clipboard service or the id is null, but the page still
        // opens.
        if (clipboard != null && wechatId != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechatId));
        }
        // The id travels as the "banzhurenwx" extra, which onCreate reads back for the label.
        context.startActivity(new Intent(context, HeadmasterActivity.class).putExtra("banzhurenwx", wechatId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_headmaster);
        ((TextView) findViewById(R.id.title_tv)).setText("添加班主任");
        ((TextView) findViewById(R.id.headmaster_wx_tv)).setText("班主任微信号：" + getIntent().getStringExtra("banzhurenwx") + "（已复制）");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.headmaster_open_wx_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wxApi comes from the base page. When it is null or WeChat is not installed, only
                // a toast is shown.
                if (wxApi != null && wxApi.isWXAppInstalled()) {
                    wxApi.openWXApp();
                } else {
                    showToast("您的设备未安装微信，\n建议安装微信后操作");
                }
            }
        });
    }
}
