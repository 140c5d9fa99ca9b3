package com.belrador.technologynetwork.fragment;

import android.content.Intent;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.ExpertsActivity;
import com.belrador.technologynetwork.activity.FinancingActivity;
import com.belrador.technologynetwork.activity.IndustrialanalysisActivity;
import com.belrador.technologynetwork.activity.InvestmentActivity;
import com.belrador.technologynetwork.activity.MainActivity;
import com.belrador.technologynetwork.activity.PlatformDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestmentPlatformFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = Backend.platformPage("招商");
        Object[][] rows = {
                {R.id.rl_investment_target, InvestmentActivity.class, "titlename", "招商目标识别"},
                {R.id.rl_investment_progress, InvestmentActivity.class, "titlename", "进度跟踪共享"},
                {R.id.rl_investment_enterprise, InvestmentActivity.class, "titlename", "企业动态跟踪"},
                {R.id.rl_investment_industrialanalysis, IndustrialanalysisActivity.class, null, null},
                {R.id.rl_investment_financing, FinancingActivity.class, null, null},
                {R.id.rl_investment_experts, ExpertsActivity.class, null, null},
                {R.id.rl_investment_platformdetails, PlatformDetailsActivity.class, "type", "301"},
        };
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[3], started.getStringExtra((String) row[2]));
            }
        }
    }
}
