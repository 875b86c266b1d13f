/*
 * Settings screen that lists blocked devices on two pages, alerts and devices, in a ViewPager
 * linked both ways with a TabLayout. OnCreateView builds the pager and its adapter, and
 * InitTabLayout adds two tabs in the same order as the adapter's fragments. OnViewCreated asks the
 * account control for the blocked devices and makes page changes select the matching tab, while
 * tab selection moves the pager. The screen finishes itself when an authorization update leaves
 * the user unauthorized.
 */
package com.im.stealthtalk.ui.activities.settings.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate;
import com.im.stealthtalk.ui.activities.eActivity;
import com.im.stealthtalk.ui.custom_elements.eDevicesBlockedTab;
import com.im.stealthtalk.ui.fragments.eFragment;
import com.im.stealthtalk.ui.fragments.settings.blocked_devices.eFragmentSettingsBlockedDevicesAlert;
import com.im.stealthtalk.ui.fragments.settings.blocked_devices.eFragmentSettingsBlockedDevicesDevices;
import com.im.stealthtalk.ui.view_models.eViewModelCall;

import java.util.Objects;

public class aSettingsBlockedDevices extends eActivity<eViewModelCall>
{
    /**
     * Created in OnCreateView; holds the two page fragments.
     */
    private ePagerAdapter pagerAdapter = null;
    /**
     * Set in OnCreateView; the tab listener reads it, so it must be set before a tab selection
     * fires.
     */
    private ViewPager pagerView = null;

    public aSettingsBlockedDevices()
    {
        super(eViewModelCall.class);
    }

    @Override
    protected void OnAuthorizationUpdate(eEventAuthorizationUpdate event)
    {
        super.OnAuthorizationUpdate(event);
        // Returns early while still authorized; any update that leaves the user signed out closes
        // this screen.
        if (eCore.Get().AuthControl().IsAuthorized()) return;
        this.finish();
    }

    @Override
    protected View OnCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater)
    {
        this.FeaturesAdd(66);
        View view = inflater.inflate(R.layout.activity_settings_blocked_devices, container, false);
        this.pagerAdapter = new ePagerAdapter(getSupportFragmentManager());
        this.pagerView = view.findViewById(R.id.activity_settings_blocked_devices_pager);
        this.pagerView.setAdapter(this.pagerAdapter);
        // White margin drawable combined with zero margin width, so no gap between pages is
        // visible.
        this.pagerView.setPageMarginDrawable(R.color.white);
        this.pagerView.setPageMargin(0);
        return view;
    }

    @Override
    protected void OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();
        this.SetTitle(eLocalizationControl.Get("settings_blocked_devices_title"));
    }

    @Override
    protected void OnViewCreated(Bundle savedInstanceState, View view)
    {
        super.OnViewCreated(savedInstanceState, view);
        // Starts loading the blocked device list each time the view is created.
        eCore.Get().AccountControl().GetBlockedDevices();
        this.pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index equals tab index because tabs are added in adapter order;
                // requireNonNull throws if no tab exists at that position.
                TabLayout.Tab tab = GetTabLayout().getTabAt(position);
                // Selecting the tab calls back into onTabSelected, which asks for the page already
                // shown.
                Objects.requireNonNull(tab).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void InitTabLayout(TabLayout tabLayout)
    {
        super.InitTabLayout(tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundResource(R.color.background_app_bar);
        tabLayout.getTabSelectedIndicator().setTint(ContextCompat.getColor(this, R.color.primary_icon));
        tabLayout.setTabIconTint(ContextCompat.getColorStateList(this, R.color.main_tab_color_selector));

        // Tab order must match the fragments array: index 0 alerts, index 1 devices. The
        // upper-cased labels are set only here; OnLocalizationUpdated changes only the title.
        tabLayout.addTab(tabLayout.newTab().setCustomView(new eDevicesBlockedTab(this, R.id.blocked_devices_tab_alerts, eLocalizationControl.Get("settings_blocked_devices_alerts").toUpperCase())));
        tabLayout.addTab(tabLayout.newTab().setCustomView(new eDevicesBlockedTab(this, R.id.blocked_devices_tab_devices, eLocalizationControl.Get("settings_blocked_devices_devices").toUpperCase())));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Animates to the page with the same index as the tapped tab.
                pagerView.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Pager adapter with a fixed pair of fragments, created when the adapter is built and returned
     * by index.
     */
    private class ePagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Sets the array size; getCount reads the array length, so the two stay equal.
         */
        private final int FRAGMENTS_COUNT = 2;
        private final eFragment[] fragments;

        private ePagerAdapter(@NonNull FragmentManager fm)
        {
            super(fm);
            this.fragments = new eFragment[FRAGMENTS_COUNT];
            this.fragments[0] = new eFragmentSettingsBlockedDevicesAlert();
            this.fragments[1] = new eFragmentSettingsBlockedDevicesDevices();
        }

        @Override
        public int getCount()
        {
            return this.fragments.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles use the same localization keys as the tab labels; any position other than 0
            // or 1 gives null.
            return switch (position)
            {
                case 0 -> eLocalizationControl.Get("settings_blocked_devices_alerts");
                case 1 -> eLocalizationControl.Get("settings_blocked_devices_devices");

                default -> null;
            };
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
            return this.fragments[position];
        }
    }

}
