package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 签署课程协议（支付后打开，extras：courseid、from）
 */
public class SignAnAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        ((TextView) findViewById(R.id.title_tv)).setText("签署协议");
        ((TextView) findViewById(R.id.plain_content_tv)).setText("");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
