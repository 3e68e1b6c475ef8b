/*
 * Calls WebServiceIml over HTTP and checks how the server's replies become beans: channel lists,
 * paged orders, activities and comments. The last test checks the null returned on failure. Some
 * calls depend on state written earlier in the same test, the city saved in preferences and a
 * freshly posted comment.
 */
package com.prirolix.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.prirolix.bean.ActivityBean;
import com.prirolix.bean.News_categoryBean;
import com.prirolix.bean.News_commnetBean;
import com.prirolix.bean.OrderListBean;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WebServiceIml against the stub server (stubs/server.py, seeded from stubs/data). */
@RunWith(RobolectricTestRunner.class)
public class WebServiceImlTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void channelListFollowsParentAndSavedCity() {
		List<News_categoryBean> top = WebServiceIml.getNews_category(ctx, "0", "0");
		assertEquals(3, top.size());
		assertEquals("要闻", top.get(0).getTitle());
		assertEquals("时政", WebServiceIml.getNews_category(ctx, "1", "0").get(0).getTitle());
		// The city is committed to the jsnews preferences before the next call, which then puts
		// city 12 and 南城 in the third top channel.
		ctx.getSharedPreferences("jsnews", 0).edit().putString("cityId", "12").putString("cityName", "南城").commit();
		News_categoryBean city = WebServiceIml.getNews_category(ctx, "0", "0").get(2);
		assertEquals(12, city.getId().intValue());
		assertEquals("南城", city.getTitle());
	}

	@Test
	public void orderListIsPagedAndFilteredByState() {
		// Arguments are state, user, page and a size of 300; state 0 spreads 12 orders over a page
		// of 10 and a last page of 2.
		OrderListBean first = WebServiceIml.FW_OrderList(ctx, 0, "U1001", 1, 300);
		assertEquals(1, first.getIsFirst());
		assertEquals(0, first.getIsLast());
		assertEquals(10, first.getDList().size());
		assertEquals(12, first.getDList().get(0).getOrderId());
		OrderListBean second = WebServiceIml.FW_OrderList(ctx, 0, "U1001", 2, 300);
		assertEquals(1, second.getIsLast());
		assertEquals(2, second.getDList().size());
		// State 1 starts with a different order, 13, so the state filters the list.
		assertEquals(13, WebServiceIml.FW_OrderList(ctx, 1, "U1001", 1, 300).getDList().get(0).getOrderId());
	}

	@Test
	public void activityIsMappedWithTheUsersState() {
		ActivityBean open = WebServiceIml.FW_ActivityByNo(ctx, "A001", "U1001", 0, 0);
		assertEquals("老街茶社品茶会", open.getTheme());
		// A001 maps to state 5 with the user taking part, and its first picture keeps height 300.
		assertEquals(5, open.getState());
		assertEquals(1, open.getIsCanYu());
		assertEquals(300, open.getNewsPicList().get(0).getHeight());
		// The same activity differs by user: A002 is full for U1001, yet gives U1002 state 1.
		ActivityBean full = WebServiceIml.FW_ActivityByNo(ctx, "A002", "U1001", 0, 0);
		assertEquals(0, full.getIsCanYu());
		assertEquals("名额已满", full.getStateStr());
		assertEquals(1, WebServiceIml.FW_ActivityByNo(ctx, "A002", "U1002", 0, 0).getState());
	}

	@Test
	public void submittedCommentComesBackFirst() {
		// The content holds an ampersand to check it comes back as sent. The returned id must
		// match the newest comment, whose user name comes from member U1002.
		String id = WebServiceIml.comment_submit(ctx, "U1002", "102", "好消息 & 期待", "1");
		News_commnetBean newest = WebServiceIml.news_commnet(ctx, "102", "U1002").get(0);
		assertEquals(id, newest.getArticle_id());
		assertEquals("好消息 & 期待", newest.getContent());
		assertEquals("阿兰", newest.getUser_name());
	}

	@Test
	public void errorPaths() throws Exception {
		// Binding port 0 and then closing it yields a port with nothing listening, so the
		// connection fails and null comes back.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		assertNull(GetResult.getResultFromAllUrl(null, "http://localhost:" + port + "/app/news_category", ctx));
		// Code "401": no such member
		assertNull(WebServiceIml.comment_submit(ctx, "U9999", "101", "hi", "1"));
		// Code "200" with an empty Value: no article 999
		assertNull(WebServiceIml.getNews_detail(ctx, "999", ""));
	}
}
