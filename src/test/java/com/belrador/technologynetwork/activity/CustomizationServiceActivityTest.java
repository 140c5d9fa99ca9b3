package com.belrador.technologynetwork.activity;

import android.widget.ImageView;

import com.belrador.technologynetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomizationServiceActivityTest {

    @Test
    public void showsItsImageAndBackFinishes() {
        ActivityController<CustomizationServiceActivity> controller =
                Robolectric.buildActivity(CustomizationServiceActivity.class).setup();
        CustomizationServiceActivity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView image = (ImageView) activity.findViewById(R.id.iv_customizationservice_img);
        assertNotNull(image.getDrawable());
        activity.findViewById(R.id.rl_customizationservice_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
