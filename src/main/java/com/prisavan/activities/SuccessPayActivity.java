/*
 * Static payment-success screen with two exits. The back arrow just finishes, while the study
 * button opens MainActivity with showtag 1 and then finishes this screen.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 支付成功（extras：memberSystemid、isLiveModuleBuy、needSuccesssReturn）
 */
public class SuccessPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_success_pay);
        ((TextView) findViewById(R.id.title_tv)).setText("支付成功");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.success_study_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after starting MainActivity keeps this screen out of the back
                // stack, so going back does not return to it.
                startActivity(new Intent(context, MainActivity.class).putExtra("showtag", 1));
                finish();
            }
        });
    }
}
