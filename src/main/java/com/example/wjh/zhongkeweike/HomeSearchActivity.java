/*
 * Search screen whose button and address label both open SearchListActivity, passing no extras. A
 * static main method, separate from the activity lifecycle, posts a fixed search query to a server
 * and prints the reply.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvivio.core.map.GeoPointAddress;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeSearchActivity extends BaseActivtiy implements View.OnClickListener {
	
	private Button search;
	private EditText searchContent;
	private Spinner spinner;
	private TextView searchAddr;
	private ArrayAdapter adapter;
	private Intent intent;
	private String searchType;
	private GeoPointAddress geoAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search);
		addTitleBarListener("搜索");
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();

	}

	private void initUI() {
		search=(Button) findViewById(R.id.search_button);
		search.setOnClickListener(this);
		searchAddr=(TextView) findViewById(R.id.search_addr);
		searchAddr.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			
			intent=new Intent(this,SearchListActivity.class);
			startActivity(intent);
			break;
		// No break here: this case falls through to default, which only breaks, so both views
		// behave alike.
		case R.id.search_addr:
			intent=new Intent(this,SearchListActivity.class);
			startActivity(intent);
			
		default:
			break;
		}
	}
/**
 * Runs as a plain JVM program, not from Android. The URL comes from the search.url system
 * property, with a built-in default, and execute() blocks until the reply arrives.
 */
public static void main(String[] args) throws IOException {  
    OkHttpClient client=new OkHttpClient();  
    RequestBody body=new FormBody.Builder().add("name","视频").build();  
    Request request=new Request.Builder().url(System.getProperty("search.url", "http://203.0.113.3:3333/wk/api/search")).post(body).build();  
    Response response=client.newCall(request).execute();  
    // isSuccessful holds only for HTTP 2xx statuses; other replies print nothing, and network
    // errors surface as the declared IOException.
    if (response.isSuccessful()) {  
        String responseBody=response.body().string();
        System.out.println("服务器响应为: "+responseBody);  
    }  
} 

	


}
