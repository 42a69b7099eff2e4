// Part of the ad network stand-in (AdService): the placeholder ad screen, shown until the user closes it with
// its close button or back; how long it showed is read on the device clock.
package com.bytedance.ttgame.module.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.ad.api.IAdService;
import com.bytedance.ttgame.unity.R;

public class AdActivity extends Activity {
    static final String KIND = "ad_kind", UNIT = "ad_unit", PLACEMENT = "ad_placement";

    private AdService service;
    private long shownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_placeholder);
        service = (AdService) ModuleManager.INSTANCE.getService(IAdService.class);
        String kind = getIntent().getStringExtra(KIND);
        ((TextView) findViewById(R.id.ad_title)).setText(getString(R.string.ad_title,
                getIntent().getStringExtra(UNIT), kind));
        ((TextView) findViewById(R.id.ad_personalized)).setText(service.personalized()
                ? R.string.ad_personalized : R.string.ad_not_personalized);
        findViewById(R.id.ad_close).setOnClickListener(v -> close());
        shownAt = SystemClock.elapsedRealtime();
        if (savedInstanceState == null) {
            service.displayed(kind, getIntent().getStringExtra(UNIT));
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (!isFinishing()) {
            service.closed(getIntent().getStringExtra(KIND), getIntent().getStringExtra(UNIT),
                    getIntent().getStringExtra(PLACEMENT), SystemClock.elapsedRealtime() - shownAt);
            finish();
        }
    }
}
