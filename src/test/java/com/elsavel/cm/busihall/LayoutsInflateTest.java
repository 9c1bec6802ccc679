package com.elsavel.cm.busihall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		for (Field field : R.layout.class.getFields()) {
			try {
				inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
			} catch (Exception | Error e) {
				failed.add(field.getName() + ": " + e);
			}
		}
		assertTrue(failed.size() + " layouts fail: " + failed, failed.isEmpty());
	}
}
