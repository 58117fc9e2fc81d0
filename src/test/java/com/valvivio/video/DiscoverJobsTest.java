package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.SearchResultActivity;
import com.valvivio.video.activity_new.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, wealth rank, following from another user's profile: the discovery screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest extends BackendSteps {
    @Test
    public void searchingANicknameListsTheUserAndMoreOpensTheResults() {
        String wanted = other("13900082001");
        get("stringbymapalt", wanted, "nickname=Zebracorn");
        logIn("13900082002");
        SearchActivity search = tap(openHome().get(), R.id.tab_bar_search_btn, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Zebra");
        click(search.findViewById(R.id.tv_search_btn));
        waitFor("the user found", () -> layout(search) && shows(search.findViewById(R.id.rv_user_list), "Zebracorn"));
        assertTrue(search.findViewById(R.id.tv_search_user_more).isShown());
        assertFalse(search.findViewById(R.id.tv_search_live_more).isShown()); // no room found: its "more" hides with its list
        SearchResultActivity more = tap(search, R.id.tv_search_user_more, SearchResultActivity.class);
        waitFor("the results", () -> layout(more) && shows(more.getWindow().getDecorView(), "Zebracorn"));
        back(more);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Nomatchword");
        click(search.findViewById(R.id.tv_search_btn));
        waitFor("the empty result", () -> layout(search) && search.findViewById(R.id.empty_layout).isShown());
        assertFalse(search.findViewById(R.id.tv_search_user_more).isShown()); // the last word's results hide with their group
        assertFalse(shows(search.getWindow().getDecorView(), "Zebracorn"));
    }

    /** The Rank tab of Home's second page, turned to the senders: the bigger spender heads it, the smaller comes second. */
    @Test
    public void wealthRankListsTheBiggestSpenderFirst() {
        String anchor = other("13900082003");
        String small = other("13900082004");
        String big = other("13900082005");
        get("stringbymapalt", small, "nickname=Smallspender");
        get("stringbymapalt", big, "nickname=Bigspender");
        fund(small, 10);
        fund(big, 10);
        get("sendgift", small, "goodsid=2&name=" + name(anchor)); // 10 coins: more than a page's one contributor in another test gave
        get("sendgift", big, "goodsid=3&name=" + name(anchor));   // 66 coins
        logIn("13900082006");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_discovery));
        waitFor("the rank tab", () -> layout(home) && home.findViewById(R.id.cb_assets_rank_send) != null);
        click(home.findViewById(R.id.cb_assets_rank_send));
        TextView first = home.findViewById(R.id.tv_ranking_user_name_first);
        waitFor("the senders' rank", () -> layout(home) && "Bigspender".equals(first.getText().toString()));
        assertEquals("Smallspender", ((TextView) home.findViewById(R.id.tv_ranking_user_name_second)).getText().toString());
    }

    /** Discovery's Rank page from Home heads its income ranking with the anchor whom gifts gave the most. */
    @Test
    public void rankPageFromHomeHeadsTheIncomeRanking() {
        String anchor = other("13900082010");
        get("stringbymapalt", anchor, "nickname=Risingstar");
        String fan = other("13900082011");
        fund(fan, 100);
        get("sendgift", fan, "goodsid=4&name=" + name(anchor)); // 520 coins
        logIn("13900082012");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.person_item_title_rank));
        waitFor("the ranking", () -> layout(home) && shows(home.getWindow().getDecorView(), "Risingstar"));
    }

    @Test
    public void followingFromAProfileShowsOnItAndReachesTheServer() {
        String other = other("13900082007");
        get("stringbymapalt", other, "nickname=Otterly");
        for (int i = 1; i <= 4; i++) get("postfind", other, "content=otter+news+" + i);
        String past = get("startlive", other + "&title=Otter%20past").replaceAll(".*\"vid\":\"([^\"]+)\".*", "$1");
        get("stoplive", other + "&vid=" + past);
        String live = server.startLive(name(other), "Otter hour");
        for (String vid : new String[] {past, live}) {
            get("videothumb", other, "vid=" + vid + "&thumb=" + server.url() + "cover/" + vid + ".png"); // each room's cover, as his app sets it
        }
        String fan = other("13900082009");
        fund(fan, 10);
        get("sendgift", fan + "&goodsid=1&name=" + name(other)); // his one contributor
        String me = logIn("13900082008");
        UserCenterActivity profile = openProfile("Otterly");
        TextView title = profile.findViewById(R.id.tv_title_nickname);
        waitFor("the profile", () -> "Otterly".equals(title.getText().toString()));
        // the contributor's picture shows; the slots of the two missing ones hide with their pictures
        waitFor("his contributor", () -> layout(profile) && profile.findViewById(R.id.fl_list2).getVisibility() == View.GONE
                && pictureLoaded(profile.findViewById(R.id.iv_list1)));
        assertTrue(profile.findViewById(R.id.iv_list1).isShown());
        assertFalse(profile.findViewById(R.id.iv_list2).isShown() || profile.findViewById(R.id.iv_list3).isShown());
        TextView remark = profile.findViewById(R.id.tv_pannel_nickname); // I gave him no remark: the line says that a tap adds one
        assertTrue(remark.isShown() && remark.length() == 0 && profile.getString(R.string.label_remark_hint).equals(String.valueOf(remark.getHint())));
        RecyclerView list = profile.findViewById(R.id.rv_data_list);
        click(profile.findViewById(R.id.ll_tab_video)); // his rooms, the live one first: each row near its cover's height
        waitFor("his past room's cover", () -> layout(profile) && list.getChildCount() == 2
                && pictureLoaded(list.getChildAt(1).findViewById(R.id.iv_video_image))); // the live one's cover draws itself
        layout(profile);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            View cover = row.findViewById(R.id.iv_video_image);
            assertTrue("a cover of " + cover.getHeight() + " px in a row of " + row.getHeight() + ", a list of " + list.getHeight(),
                    cover.getHeight() == list.getChildAt(1).findViewById(R.id.iv_video_image).getHeight() && row.getHeight() < list.getHeight());
        }
        click(profile.findViewById(R.id.ll_tab_trends));
        waitFor("his trends", () -> layout(profile) && list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        list.scrollToPosition(3); // the list has its own room on the page: its last row scrolls into view
        assertTrue(layout(profile) && list.getHeight() > 500 && list.findViewHolderForAdapterPosition(3) != null);
        click(profile.findViewById(R.id.ll_user_follow));
        TextView follow = profile.findViewById(R.id.follow_text);
        waitFor("the follow", () -> profile.getString(R.string.followed).equals(follow.getText().toString()));
        assertTrue(get("userfollowlist", me, "name=" + name(me)).contains(name(other)));
        click(profile.findViewById(R.id.ll_user_follow)); // tapped again: unfollows
        waitFor("the unfollow", () -> profile.getString(R.string.follow).equals(follow.getText().toString()));
        assertFalse(get("userfollowlist", me, "name=" + name(me)).contains(name(other)));
        click(profile.findViewById(R.id.ll_video_shadow)); // he is live: the live mark joins his live
        PlayerActivity room = opened(PlayerActivity.class);
        waitFor("his live", () -> layout(room) && room.videoEntity != null && live.equals(room.videoEntity.getVid())
                && shows(room.getWindow().getDecorView(), "Otterly"));
        assertFalse(room.isFinishing());
    }

    /** The Me tab, one's own page, its pictures tab, a picture tapped: it plays, and stays among one's pictures. */
    @Test
    public void viewingOwnPictureKeepsIt() {
        String me = logIn("13900082010");
        String file = retinfo("ossconfig", me + "&appModule=personalImage").get("fileName").getAsString();
        get("osscallback", me, "filename=" + file + "&moduleName=personalImage"); // a picture uploaded from another device
        UserCenterActivity page = tap(meTab(), R.id.cardview, UserCenterActivity.class);
        waitFor("my page", () -> layout(page) && shows(page.findViewById(R.id.viewpager_user_pannel), "user" + name(me)));
        click(page.findViewById(R.id.ll_tab_image));
        View[] picture = new View[1];
        waitFor("my picture", () -> layout(page) && (picture[0] = shownView(page.getWindow().getDecorView(), R.id.iv_image_thumb)) != null);
        click(picture[0]);
        opened(DisplayPersonalImageActivity.class);
        idle(1000);
        assertTrue(get("personalimages", me).contains(file));
    }
}
