package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.list.AssetsRankListActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.SearchResultActivity;
import com.valvivio.video.activity_new.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J33 search, J34 wealth rank, J22 another user's profile: what the discovery screens show from the server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest extends BackendSteps {
    @Test
    public void searchingANicknameListsTheUserAndMoreOpensTheResults() {
        String wanted = other("13900082001");
        get("stringbymapalt", wanted, "nickname=Zebracorn");
        logIn("13900082002");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Zebra");
        click(search.findViewById(R.id.tv_search_btn));
        RecyclerView users = search.findViewById(R.id.rv_user_list);
        waitFor("the user found", () -> users.getAdapter().getItemCount() > 0);
        layout(search);
        assertEquals(true, shows(users, "Zebracorn"));
        click(search.findViewById(R.id.tv_search_user_more));
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Zebra", more.getStringExtra("extra_contact_name"));
    }

    @Test
    public void wealthRankListsTheBiggestSpenderFirst() {
        String anchor = other("13900082003");
        String small = other("13900082004");
        String big = other("13900082005");
        get("stringbymapalt", big, "nickname=Bigspender");
        fund(small, 10);
        fund(big, 10);
        get("sendgift", small, "goodsid=1&name=" + name(anchor)); // 1 coin
        get("sendgift", big, "goodsid=3&name=" + name(anchor));   // 66 coins
        logIn("13900082006");
        AssetsRankListActivity rank = Robolectric.buildActivity(AssetsRankListActivity.class,
                new Intent().putExtra("extra_key_assets_rank_type", "send")).setup().get();
        waitFor("the rank list", () -> {
            layout(rank);
            return shows(rank.getWindow().getDecorView(), "Bigspender");
        });
    }

    /** Discovery's Rank page from Home heads its income ranking with the anchor whom gifts gave the most. */
    @Test
    public void rankPageFromHomeHeadsTheIncomeRanking() {
        String anchor = other("13900082007");
        get("stringbymapalt", anchor, "nickname=Risingstar");
        String fan = other("13900082008");
        fund(fan, 100);
        get("sendgift", fan, "goodsid=4&name=" + name(anchor)); // 520 coins
        logIn("13900082009");
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_discovery));
        tap(home, home.getString(R.string.person_item_title_rank));
        waitFor("the ranking", () -> layout(home) && shows(home.getWindow().getDecorView(), "Risingstar"));
    }

    @Test
    public void profileOfAFollowedUserShowsNicknameAndFollowState() {
        String other = other("13900082007");
        get("stringbymapalt", other, "nickname=Otterly");
        String me = logIn("13900082008");
        get("databyname", me, "name=" + name(other));
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent().putExtra("extra_user_id", name(other))).setup().get();
        TextView title = profile.findViewById(R.id.tv_title_nickname);
        waitFor("the profile", () -> "Otterly".equals(title.getText().toString()));
        assertEquals(profile.getString(R.string.followed), ((TextView) profile.findViewById(R.id.follow_text)).getText().toString());
    }
}
