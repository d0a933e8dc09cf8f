/*
 * Hosts the sign-in and sign-up fragments in a ViewPager linked to a TabLayout, with each tab
 * titled by an icon, an enlarged heading and an instruction line. The first page shown comes from
 * a static position set by newIntent. Back navigation depends on the registration fragment name
 * kept in the shared login prefs in BrowserUtil. On the OTP step, back restores the tab strip,
 * hides the message board, clears the name and navigates back. On the user-data step, back is
 * ignored.
 */
package org.galradex.mobile.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.galradex.mobile.R;
import org.galradex.mobile.automatic_otp_read_module_TA.IncommingSms;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.mx_views.SignInFragEdx;
import org.galradex.mobile.mx_views.SignUpFragment;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.IntentFactory;

public class Register_simplify extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {

    private Toolbar register_simplified_toolbar;
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private AppBarLayout register_simplified_appbar_layout;
    public LinearLayout register_OTP_simplified_message_board_ll;
    public LinearLayout register_OTP_simplified_tablayout_ll_id;
    public TextView register_simplified_OTP_message_board_msg_description_tv_vfo_id;
    public IncommingSms incommingmsgReceiver;
    /**
     * Static, so it holds whatever the last newIntent call set and is read by setupViewPager when
     * the next instance is created.
     */
    private static int mTabNmber;

    private RegistrationHelper rHelper = new RegistrationHelper();

    /**
     * Call this before starting the activity so the chosen page is set. The index follows adapter
     * order: 0 is sign-in, 1 is sign-up.
     */
    @NonNull
    public static Intent newIntent(int navigate_Pos) {
        mTabNmber = navigate_Pos;
        Intent registerIntent = IntentFactory.newIntentForComponent(Register_simplify.class);
        return registerIntent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register_simplify);
        register_OTP_simplified_message_board_ll = findViewById(R.id.register_OTP_simplified_message_board_ll_id);
        register_OTP_simplified_tablayout_ll_id = findViewById(R.id.register_OTP_simplified_tablayout_ll_id);
        register_simplified_OTP_message_board_msg_description_tv_vfo_id = findViewById(R.id.register_simplified_OTP_message_board_msg_description_tv_vfo_id);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.mRegisteractivityTabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        // Tabs 0 and 1 exist because setupWithViewPager creates one tab per adapter page. Setting
        // the text afterwards replaces the blank " " page titles.
        tabLayout.getTabAt(0).setText(getTabFormatedTitle(R.drawable.sign_in, getString(R.string.mx_sign_in_tab_text), getString(R.string.mx_sign_in_tab_instruction_text)));
        tabLayout.getTabAt(1).setText(getTabFormatedTitle(R.drawable.register, getString(R.string.mx_register_tab_text), getString(R.string.mx_register_tab_instruction_text)));
    }


    /**
     * Fragment order here fixes the page and tab indices used by newIntent and the tab titles.
     */
    public void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SignInFragEdx(), " ");
        adapter.addFragment(new SignUpFragment(), " ");
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(mTabNmber);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The leading space is a placeholder that the ImageSpan over index 0 to 1 draws as the icon.
     * The heading is enlarged 1.5 times over index 1 to its length plus 1. For example, with "Sign
     * in" (7 characters) the span covers 1 to 8, stopping before the newline, so the subtitle
     * keeps normal size.
     */
    private CharSequence getTabFormatedTitle(int drawableId, String mainTital, String subTital) {
        Drawable image = getResources().getDrawable(drawableId);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        String tabTitle = " " + mainTital + "\n" + subTital;
        SpannableString sb = new SpannableString(tabTitle);
        sb.setSpan(new RelativeSizeSpan(1.5f), 1, mainTital.length() + 1, 0);
        sb.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public void onBackPressed() {
        if (BrowserUtil.loginPrefs == null || BrowserUtil.loginPrefs.getMxCurrentRegistrationFragName() == null || BrowserUtil.loginPrefs.getMxCurrentRegistrationFragName().equals("")) {
            super.onBackPressed();
        } else if (BrowserUtil.loginPrefs.getMxCurrentRegistrationFragName().equals("OTPFRAG")) {
            register_OTP_simplified_tablayout_ll_id.setVisibility(View.VISIBLE);
            register_OTP_simplified_message_board_ll.setVisibility(View.GONE);
            BrowserUtil.loginPrefs.setMxCurrentRegistrationFragName("");
            super.onBackPressed();
        } else if (BrowserUtil.loginPrefs.getMxCurrentRegistrationFragName().equals("USERDATAFRAG")) {
            // back navigation is blocked while the user data step is shown
            return;
        }
    }
}
