package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ccvideo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivio.video.base.BaseActivity;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * City picker over assets/cities2.json (provinces and their cities). The chosen city goes back
 * in "extra_key_select_city".
 */
public class CitySelectListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("cities2.json"), "UTF-8")) {
            JsonArray provinces = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement element : provinces) {
                JsonObject province = element.getAsJsonObject();
                String provinceName = province.get("name").getAsString();
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    String cityName = city.getAsString();
                    cities.add(provinceName.equals(cityName) ? cityName : provinceName + " " + cityName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("extra_key_select_city", cities.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
