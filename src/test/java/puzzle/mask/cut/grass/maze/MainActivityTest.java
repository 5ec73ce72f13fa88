/*
 * Robolectric tests that launch MainActivity and drive its ProtocolLayout. They cover the start
 * button's size, the check box and the "agree to" label that gate the button, the listener
 * callbacks, the stored agreement and the view setters. Each call to open() builds a fresh
 * activity, so a second open reads whatever agreement state the first one stored.
 */
package puzzle.mask.cut.grass.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evlelor.basic.R;
import com.evlelor.basic.view.ProtocolLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Holds the listener callbacks in the order they fire; JUnit makes a new test instance per
	 * test, so each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<>();

	private ProtocolLayout open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.protocol_layout);
	}

	private ProtocolLayout openAndListen() {
		final ProtocolLayout layout = open();
		layout.setOnProtocolListener(new ProtocolLayout.OnProtocolListener() {
			public void onProtocolClick() {
				calls.add("protocol");
			}

			public void onStartClick() {
				// Records isAgreedProtocol at the moment of the callback, which shows whether the
				// agreement is saved before or after the listener runs.
				calls.add("start, agreed " + layout.isAgreedProtocol());
			}
		});
		return layout;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void launchShowsTheAgreementScreen() {
		ProtocolLayout layout = open();
		Button start = layout.getStartButton();
		assertTrue(start.isShown());
		assertEquals(480, start.getLayoutParams().width);
		assertEquals(96, start.getLayoutParams().height);
		// The box starts checked, which is why start is already enabled on launch.
		assertTrue(layout.getCheckBox().isChecked());
		assertTrue(start.isEnabled());
		assertTrue(layout.getProtocol().getPaint().isUnderlineText());
	}

	@Test
	public void theBoxAndTheLabelGateStart() {
		ProtocolLayout layout = open();
		layout.getCheckBox().performClick();
		assertFalse(layout.getStartButton().isEnabled());
		layout.getCheckBox().performClick();
		assertTrue(layout.getStartButton().isEnabled());
		// Clicking the label toggles the box too, so it unchecks the box and disables start.
		layout.getAgreeTo().performClick();
		assertFalse(layout.getCheckBox().isChecked());
		assertFalse(layout.getStartButton().isEnabled());
		layout.getAgreeTo().performClick();
		assertTrue(layout.getStartButton().isEnabled());
	}

	@Test
	public void protocolTextReachesTheListener() {
		openAndListen().getProtocol().performClick();
		assertEquals(List.of("protocol"), calls);
	}

	@Test
	public void startStoresTheAgreementAfterTheListener() {
		ProtocolLayout layout = openAndListen();
		// A freshly launched app has no stored agreement yet.
		assertFalse(layout.isAgreedProtocol());
		layout.getStartButton().performClick();
		// The listener saw false, so the agreement is stored only after onStartClick returns.
		assertEquals(List.of("start, agreed false"), calls);
		assertTrue(layout.isAgreedProtocol());
		// A brand-new activity reads true, so the agreement outlives the layout object that stored
		// it.
		assertTrue(open().isAgreedProtocol());
	}

	@Test
	public void settersActOnTheScreensViews() {
		ProtocolLayout layout = open();
		ColorDrawable back = new ColorDrawable(Color.YELLOW);
		ColorDrawable box = new ColorDrawable(Color.GRAY);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 20);
		layout.setStartButtonText("Go");
		layout.setStartButtonTextColor(Color.RED);
		layout.setStartBackground(back);
		layout.setAgreeToColor(Color.BLUE);
		layout.setProtocolTextColor(Color.GREEN);
		layout.setCheckBoxButton(box);
		layout.setCheckBoxLayout(params);
		layout.setHeightSpace(25);
		Button start = layout.getStartButton();
		assertEquals("Go", start.getText().toString());
		assertEquals(Color.RED, start.getCurrentTextColor());
		assertSame(back, start.getBackground());
		assertEquals(Color.BLUE, layout.getAgreeTo().getCurrentTextColor());
		assertEquals(Color.GREEN, layout.getProtocol().getCurrentTextColor());
		assertSame(box, layout.getCheckBox().getButtonDrawable());
		assertSame(params, layout.getCheckBox().getLayoutParams());
		assertEquals(25, layout.findViewById(R.id.bs_space).getLayoutParams().height);
	}

	@Test
	public void aLayoutMadeInCodeWorksToo() {
		// Built in code with only the application context and no XML, the layout still links the
		// label to the box and the start button.
		ProtocolLayout layout = new ProtocolLayout(RuntimeEnvironment.getApplication());
		layout.setStartButtonText("Go");
		layout.getAgreeTo().performClick();
		assertFalse(layout.getStartButton().isEnabled());
	}
}
