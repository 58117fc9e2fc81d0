package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvivio.video.adapter.CountryCodeAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.CountryCodeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.CountryCodeSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Country calling-code picker. The choice is kept in preferences ("countryName",
 * "countryCode") and also returned in "national_code".
 */
public class CountryCodeListActivity extends BaseActivity {

    /** ISO region and calling code. */
    private static final String[][] CALLING_CODES = {
            {"CN", "+86"}, {"HK", "+852"}, {"MO", "+853"}, {"TW", "+886"}, {"US", "+1"}, {"CA", "+1"},
            {"GB", "+44"}, {"FR", "+33"}, {"DE", "+49"}, {"IT", "+39"}, {"ES", "+34"}, {"RU", "+7"},
            {"JP", "+81"}, {"KR", "+82"}, {"SG", "+65"}, {"MY", "+60"}, {"TH", "+66"}, {"VN", "+84"},
            {"PH", "+63"}, {"ID", "+62"}, {"IN", "+91"}, {"AU", "+61"}, {"NZ", "+64"}, {"BR", "+55"},
            {"MX", "+52"}, {"AE", "+971"}, {"SA", "+966"}, {"TR", "+90"}, {"NL", "+31"}, {"SE", "+46"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        final List<CountryCodeEntity> countries = new ArrayList<>();
        for (String[] entry : CALLING_CODES) {
            String name = new Locale("", entry[0]).getDisplayCountry();
            String english = new Locale("", entry[0]).getDisplayCountry(Locale.ENGLISH);
            JsonObject json = new JsonObject();
            json.addProperty("code", entry[1]);
            json.addProperty("name", name + " " + entry[1]);
            json.addProperty("pinyin", english);
            String letter = english.substring(0, 1).toUpperCase(Locale.ENGLISH);
            json.addProperty("sortLetter", Character.isLetter(letter.charAt(0)) ? letter : "#");
            countries.add(gson.fromJson(json, CountryCodeEntity.class));
        }
        Collections.sort(countries, new CountryCodeSorter());
        ListView listView = new ListView(this);
        final CountryCodeAdapter adapter = new CountryCodeAdapter(this, countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CountryCodeEntity entity = (CountryCodeEntity) adapter.getItem(position);
            PreferenceStore store = PreferenceStore.getInstance(getApplicationContext());
            store.putString("countryName", entity.getName());
            store.putString("countryCode", entity.getCode());
            Intent data = new Intent();
            data.putExtra("national_code", entity.getCode());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
