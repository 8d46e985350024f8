/*
 * Robolectric tests that build rows straight from NewsAdapter, QuestionAdapter and
 * DrawerListAdapter inside a MainActivity started by Driver. They check the bound text, that an
 * empty image_url hides the picture, that the question filter matches without regard to case and
 * is undone by an empty filter, and that a recycled drawer row shows its version again.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.mcpecenter.modmaker.adapter.DrawerListAdapter;
import com.garralix.mcpecenter.modmaker.adapter.NewsAdapter;
import com.garralix.mcpecenter.modmaker.adapter.QuestionAdapter;
import com.garralix.mcpecenter.modmaker.model.ModItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

	/**
	 * Takes alternating keys and values: row("title", "Update") gives {title=Update}. An odd
	 * number of arguments throws ArrayIndexOutOfBoundsException.
	 */
	private static HashMap<String, String> row(String... keysAndValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void newsRowsBindAndHideAnEmptyImage() {
		// Driver supplies a real activity as context, with static state already cleared.
		MainActivity activity = new Driver().activity;
		ArrayList<HashMap<String, String>> news = new ArrayList<HashMap<String, String>>();
		news.add(row("title", "Update", "content", "New blocks", "image_url", ""));
		news.add(row("title", "Event", "content", "Build contest", "image_url", "assets://textures/blocks/magic_block.png"));
		NewsAdapter adapter = new NewsAdapter(activity, news);
		View view = adapter.getView(0, null, null);
		assertEquals("Update", text(view, R.id.tv_title));
		assertEquals("New blocks", text(view, R.id.tv_content));
		assertEquals(View.GONE, view.findViewById(R.id.img_news).getVisibility());
		// Passing the first row back as convertView checks that a recycled row whose image was
		// GONE turns it back on.
		view = adapter.getView(1, view, null);
		assertEquals("Build contest", text(view, R.id.tv_content));
		assertEquals(View.VISIBLE, view.findViewById(R.id.img_news).getVisibility());
	}

	@Test
	public void questionFilterKeepsMatchesInAnyCaseAndAnEmptyFilterBringsAllBack() throws Exception {
		Driver app = new Driver();
		ArrayList<HashMap<String, String>> questions = new ArrayList<HashMap<String, String>>();
		questions.add(row("question", "How do I add a MOB?", "answer", "Use Add", "image_url", ""));
		questions.add(row("question", "Where are the files?", "answer", "In Downloads", "image_url", ""));
		questions.add(row("question", "Can mobs fly?", "answer", "No", "image_url", ""));
		QuestionAdapter adapter = new QuestionAdapter(app.activity, questions);
		View view = adapter.getView(1, null, null);
		assertEquals("Where are the files?", text(view, R.id.tv_question));
		assertEquals("In Downloads", text(view, R.id.tv_answer));
		assertEquals(View.GONE, view.findViewById(R.id.img_question).getVisibility());

		// The filter publishes its result later on the main looper, so the loop idles until the
		// count changes, for at most 250 × 20 ms = 5 s.
		adapter.getFilter().filter("mob");
		for (int i = 0; i < 250 && adapter.getCount() == 3; i++) {
			Thread.sleep(20);
			app.idle();
		}
		// "mob" matches "MOB" in the first question and "mobs" in the third, which leaves 2 rows,
		// with "Can mobs fly?" at position 1.
		assertEquals(2, adapter.getCount());
		assertEquals("Can mobs fly?", text(adapter.getView(1, null, null), R.id.tv_question));
		// An empty filter brings all 3 rows back.
		adapter.getFilter().filter("");
		for (int i = 0; i < 250 && adapter.getCount() == 2; i++) {
			Thread.sleep(20);
			app.idle();
		}
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void drawerRowsShowIconAndNameAndTheVersionOnlyWhenActive() {
		MainActivity activity = new Driver().activity;
		ArrayList<ModItem> mods = new ArrayList<ModItem>();
		// A platform drawable is used as the icon id, so getDrawable is sure to resolve it.
		mods.add(new ModItem(android.R.drawable.ic_delete, "Lucky Mod", "1.2", true));
		mods.add(new ModItem(android.R.drawable.ic_delete, "Old Mod", "0.1", false));
		DrawerListAdapter adapter = new DrawerListAdapter(activity, mods);
		View view = adapter.getView(0, null, null);
		assertNotNull(((ImageView) view.findViewById(R.id.icon)).getDrawable());
		assertEquals("Lucky Mod", text(view, R.id.title));
		assertEquals("1.2", text(view, R.id.counter));
		view = adapter.getView(1, null, null);
		assertEquals("Old Mod", text(view, R.id.title));
		assertEquals(View.GONE, view.findViewById(R.id.counter).getVisibility());
		// The "Old Mod" row, whose counter is GONE, is reused for the active item and must show
		// the counter again.
		view = adapter.getView(0, view, null);
		assertEquals("a recycled row shows the version again", View.VISIBLE, view.findViewById(R.id.counter).getVisibility());
	}
}
