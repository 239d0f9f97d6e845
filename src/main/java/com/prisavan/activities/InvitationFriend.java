/*
 * Shows the referral commission screen built entirely from intent extras, with a back button and a
 * link to the rules screen.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 推荐有礼（extras：commdityid、cumulativePrice、zekou）
 */
public class InvitationFriend extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitation_friend);
        ((TextView) findViewById(R.id.title_tv)).setText("推荐有礼");
        // A missing cumulativePrice defaults to 0, shown as ￥0.00; %.2f always prints two
        // decimals, so 12.5 shows as 12.50.
        double cumulativePrice = getIntent().getDoubleExtra("cumulativePrice", 0);
        ((TextView) findViewById(R.id.invitation_price_tv)).setText(String.format("好友通过您的推荐购买，您可获得佣金 ￥%.2f", cumulativePrice));
        ((TextView) findViewById(R.id.invitation_rate_tv)).setText("佣金比例：" + getIntent().getStringExtra("zekou"));
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invitation_rules_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecommendationRulesActivity.class));
            }
        });
    }
}
