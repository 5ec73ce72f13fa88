/*
 * Shows the activity_main layout at launch, where the tests find the agreement controls as a
 * ProtocolLayout at R.id.protocol_layout.
 */
package puzzle.mask.cut.grass.maze;

import android.app.Activity;
import android.os.Bundle;

import com.evlelor.basic.R;

/**
 * The app's start: the agreement screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
