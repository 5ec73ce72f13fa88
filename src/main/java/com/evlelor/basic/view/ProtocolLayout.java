/*
 * Builds a consent row: a start button that is enabled only while a checkbox is checked, an
 * underlined protocol link, and an "agree to" label that toggles the checkbox. Every constructor
 * inflates the same layout and registers this view as the click and check listener for its
 * children. Clicking start notifies the listener and then stores true under a preference key,
 * which isAgreedProtocol reads back. Clicking the protocol text only notifies the listener. The
 * setters and getters restyle the child views or expose them.
 */
package com.evlelor.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlelor.basic.R;
import com.evlelor.basic.utils.Utils;

public class ProtocolLayout extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button mStartButton;
	private CheckBox mCheckBox;
	private TextView mProtocol;
	private TextView mAgreeTo;

	private View mSpace;

	/**
	 * Optional; every callback checks it for null, so with no listener set, clicks only toggle the
	 * checkbox or store the flag.
	 */
	private OnProtocolListener mOnProtocolListener;

	public ProtocolLayout(Context context) {

		super(context);

		init();
	}

	public ProtocolLayout(Context context, AttributeSet attrs) {

		super(context, attrs);

		init();
	}

	public ProtocolLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		init();
	}

	private void init() {

		// Fields are assigned here, not in onFinishInflate, which runs only for a layout declared
		// in XML; so one made in code works too.
		inflate(getContext(), R.layout.bs_protocol_layout, this);

		initView();
	}

	private void initView() {

		mStartButton = findViewById(R.id.bs_protocol_start);
		mCheckBox = findViewById(R.id.bs_protocol_checkbox);
		mProtocol = findViewById(R.id.bs_protocol_text);
		mAgreeTo = findViewById(R.id.bs_agree_to);
		mSpace = findViewById(R.id.bs_space);

		// Checked by default, so start begins enabled; this runs before the check listener is
		// attached, which is why updateButton is called at the end.
		mCheckBox.setChecked(true);

		mProtocol.getPaint().setUnderlineText(true);
		mProtocol.getPaint().setAntiAlias(true);

		mCheckBox.setOnCheckedChangeListener(this);
		mStartButton.setOnClickListener(this);
		mAgreeTo.setOnClickListener(this);
		mProtocol.setOnClickListener(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Button width is two thirds of the screen width, for example 720 px on a 1080 px wide
		// screen, and its height is 48 dp converted to pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				dm.widthPixels * 2 / 3, Utils.dp2px(getContext(), 48.0F));
		mStartButton.setLayoutParams(layoutParams);

		// The space starts at zero height until setHeightSpace replaces it.
		mSpace.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));

		updateButton();
	}

	public boolean isAgreedProtocol() {
		// Becomes true once a start click has stored the flag through Utils.
		return Utils.getBoolean(getContext(), PREF_AGREE_PROTOCOL);
	}

	public void setStartBackground(int resId) {
		mStartButton.setBackgroundResource(resId);
	}

	public void setStartBackground(Drawable d) {
		mStartButton.setBackground(d);
	}

	public void setStartButtonText(int resId) {
		mStartButton.setText(resId);
	}

	public void setStartButtonText(CharSequence text) {
		mStartButton.setText(text);
	}

	public void setStartButtonTextColor(int color) {
		mStartButton.setTextColor(color);
	}

	/**
	 * Replaces the params set in initView, including the two-thirds width.
	 */
	public void setStartButtonLayout(LayoutParams params) {
		mStartButton.setLayoutParams(params);
	}

	public void setStartButtonTextSize(float textSize) {
		mStartButton.setTextSize(textSize);
	}

	public void setStartButtonTextSize(int unit, float size) {
		mStartButton.setTextSize(unit, size);
	}

	public void setAgreeToColor(int color) {
		mAgreeTo.setTextColor(color);
	}

	public void setAgreeToBackground(int back) {
		mAgreeTo.setBackgroundResource(back);
	}

	public void setAgreeToBackground(Drawable d) {
		mAgreeTo.setBackground(d);
	}

	public void setCheckBoxButton(int res) {
		mCheckBox.setButtonDrawable(res);
	}

	public void setCheckBoxButton(Drawable d) {
		mCheckBox.setButtonDrawable(d);
	}

	public void setCheckBoxLayout(LayoutParams params) {
		mCheckBox.setLayoutParams(params);
	}

	public void setProtocolTextColor(int color) {
		mProtocol.setTextColor(color);
	}

	public void setHeightSpace(int height) {
		mSpace.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height));
	}

	public void setOnProtocolListener(OnProtocolListener onProtocolListener) {
		mOnProtocolListener = onProtocolListener;
	}

	public Button getStartButton() {
		return mStartButton;
	}

	public CheckBox getCheckBox() {
		return mCheckBox;
	}

	public TextView getAgreeTo() {
		return mAgreeTo;
	}

	public TextView getProtocol() {
		return mProtocol;
	}

	/**
	 * Receives taps on the protocol text and on the enabled start button.
	 */
	public interface OnProtocolListener {
		public void onProtocolClick();

		public void onStartClick();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.bs_agree_to) {

			// Toggling fires onCheckedChanged, which enables or disables start to match.
			mCheckBox.setChecked(!mCheckBox.isChecked());
		} else if (v.getId() == R.id.bs_protocol_text) {
			if (mOnProtocolListener != null) {
				mOnProtocolListener.onProtocolClick();
			}
		} else if (v.getId() == R.id.bs_protocol_start) {

			if (mOnProtocolListener != null) {
				mOnProtocolListener.onStartClick();
			}
			// The flag is stored after the callback runs, so onStartClick still sees
			// isAgreedProtocol as it was before this click.
			Utils.putBoolean(getContext(), PREF_AGREE_PROTOCOL, true);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the checkbox with this id drives the button state.
		if (buttonView.getId() == R.id.bs_protocol_checkbox) {
			updateButton();
		}
	}

	private void updateButton() {
		mStartButton.setEnabled(mCheckBox.isChecked());
	}

	private static final String PREF_AGREE_PROTOCOL = "pref_agree_protocol";

}
