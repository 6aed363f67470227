package at.software.main;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.software.customview.PagerSlidingTabStrip;
import at.software.vn.controlpanelpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void startsWithItsSixPages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class)
				.setup().get();
		ViewPager pager = (ViewPager) activity
				.findViewById(R.id.viewpager_ItemActivity);
		assertEquals(6, pager.getAdapter().getCount());
		LinearLayout titles = (LinearLayout) ((PagerSlidingTabStrip) activity
				.findViewById(R.id.tabs_ItemActivity)).getChildAt(0);
		String[] expected = { "DISPLAY", "SOUND", "NETWORK", "TOOLS",
				"BACKUP & RESTORE", "UNINSTALL" };
		for (int i = 0; i < 6; i++)
			assertEquals(expected[i], ((TextView) titles.getChildAt(i))
					.getText().toString());
	}
}
