package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.fourg.ShareMemberDetail;
import com.elsavel.cm.busihall.ui.v3.adapter.FavoritesAdapter;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 我的收藏 (10001), PUK码 (2042) and 服务密码 (201510) of the logged-in number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPagesTest {
	@Test
	public void favouritesListedOpenedAndDeleted() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity favourites = Floors.open("10001");
		ListView list = favourites.findViewById(R.id.listview_favorites);
		assertTrue(Floors.texts(favourites).contains("流量加油包10元1GB"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ShareMemberDetail.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
		Screens.click(favourites.getWindow().getDecorView(), "编辑");
		list.performItemClick(list.getChildAt(0), 0, 0);
		favourites.findViewById(R.id.button_delete).performClick();
		Screens.idle();
		assertEquals("删除成功\n", Floors.toast());
		assertTrue(favourites.findViewById(R.id.favorites_fail).isShown());
	}

	/** A favourites row rebound to a favourite without icon before the first one's icon arrives keeps the placeholder. */
	@Test
	public void recycledFavouriteRowKeepsItsOwnIcon() throws Exception {
		java.util.List<java.util.Map<String, Object>> favourites = new java.util.ArrayList<>();
		for (String url : new String[] {"http://images.example:8082/images/fav.png", ""}) {
			java.util.Map<String, Object> favourite = new java.util.HashMap<>();
			favourite.put("collectName", "流量加油包10元1GB");
			favourite.put("url", url);
			favourites.add(favourite);
		}
		FavoritesAdapter adapter = new FavoritesAdapter(favourites, Floors.logIn(null, null), 1);
		android.widget.ImageView icon = adapter.getView(1, adapter.getView(0, null, null), null).findViewById(R.id.favorites_item_icon);
		android.graphics.drawable.Drawable shown = icon.getDrawable();
		Screens.idle(); // the first favourite's icon arrives
		assertSame(shown, icon.getDrawable());
	}

	@Test
	public void favouritesNeedALogin() throws Exception {
		Floors.logIn(null, null);
		Activity favourites = Floors.open("10001");
		assertEquals(LoginActivityWithShortMessage.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pukOfTheNumber() throws Exception {
		Floors.logIn("13900139000", "111111");
		assertTrue(Floors.texts(Floors.open("2042")).contains("139****9000\n73302816\n"));
	}

	private Activity changePassword(String old, String next) {
		Activity page = Floors.open("201510");
		((TextView) page.findViewById(R.id.change_password_the_old_password)).setText(old);
		((TextView) page.findViewById(R.id.change_password_new_password)).setText(next);
		((TextView) page.findViewById(R.id.change_password_input_pwd)).setText(next);
		assertEquals("确定", ((TextView) page.findViewById(R.id.title_bar_right_button)).getText().toString());
		page.findViewById(R.id.title_bar_right_button).performClick();
		Screens.idle();
		return page;
	}

	@Test
	public void servicePasswordChanged() throws Exception {
		Floors.logIn("13900139000", "111111");
		assertTrue(changePassword("111111", "222222").isFinishing());
		assertEquals("密码修改成功\n", Floors.toast());
		changePassword("222222", "111111"); // back, for the other tests
	}

	@Test
	public void wrongServicePasswordRefused() throws Exception {
		Floors.logIn("13900139000", "111111");
		assertEquals(false, changePassword("111112", "222222").isFinishing());
		assertEquals("服务密码错误\n", Floors.toast());
	}
}
