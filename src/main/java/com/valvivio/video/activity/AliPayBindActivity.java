/*
 * Collects an Alipay account and a real name and sends them to ApiHelper.submitWithdraw with the
 * phone and account type taken from the launching intent. It then shows a success or failure
 * panel. BindHandler hides that panel three seconds later. On success it also stores a bound flag
 * in PreferenceStore and opens AliPayCashOutActivity with the same phone and account type.
 * BindHandler reaches the activity through a SoftReference and ignores messages once the activity
 * is gone or finishing.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import java.lang.ref.SoftReference;

public class AliPayBindActivity extends BaseActivity {
	private EditText aliPayNameEdit;
	private EditText realNameEdit;
	private Button submitButton;
	private LinearLayout successLayout;
	private LinearLayout failLayout;
	/**
	 * Created in onCreate before any request can be sent, so the request callbacks can always post
	 * to it.
	 */
	private BindHandler handler;
	
	private String alipayAccount = "";
	private String realName = "";
	private String userPhone = "";
	private String accountType = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_alipay);
		setTitle(R.string.bind_alipay);
		handler = new BindHandler(this);
		
		// A missing extra leaves null here; submitBinding treats null as empty and refuses to
		// submit.
		userPhone = getIntent().getStringExtra("extra_user_phone");
		accountType = getIntent().getStringExtra("extra_key_account_typE");
		
		initViews();
		setListeners();
	}

	private void setListeners() {
		submitButton.setOnClickListener(submitClickListener);
	}

	private void initViews() {
		successLayout = (LinearLayout) findViewById(R.id.bind_alipay_success);
		failLayout = (LinearLayout) findViewById(R.id.bind_alipay_fail);
		aliPayNameEdit = (EditText) findViewById(R.id.edit_alipay_name);
		realNameEdit = (EditText) findViewById(R.id.edit_alipay_your_name);
		submitButton = (Button) findViewById(R.id.bp_submit_btn);
	}
	
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.bp_submit_btn:
				submitBinding();
				break;

			default:
				break;
			}
		}
	};
	
	private void submitBinding() {
		alipayAccount = aliPayNameEdit.getText().toString();
		realName = realNameEdit.getText().toString();
		// All four values must be non-empty. For example, a typed account and name with no phone
		// extra shows a toast and sends nothing.
		if(  !TextUtils.isEmpty(alipayAccount)&&!TextUtils.isEmpty(realName)&&!TextUtils.isEmpty(userPhone)&&!TextUtils.isEmpty(accountType) ){
			// The phone is sent with a fixed prefix and an underscore, so phone 123 is sent as
			// "86_123".
			ApiHelper.getInstance(this).submitWithdraw( accountType,alipayAccount, realName, "86_"+userPhone, new RequestCallback() {
				
				@Override
				public void onSuccess(Object object) {
					String ret = (String) object;
					showSuccess(ret);
				}
				
				private void showSuccess(String ret) {
					
					successLayout.setVisibility(View.VISIBLE);
					// Three seconds later BindHandler receives 111, hides this panel and moves on
					// to the cash-out screen.
					handler.sendEmptyMessageDelayed(111, 3000);
					
				}
				
				@Override
				public void onFailure(String message) {
					// Failure and error are handled alike: the fail panel shows, message 112 hides
					// it after three seconds, and the form stays open for another try.
					failLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(112, 3000);
				}
				
				@Override
				public void onError(String message) {
					super.onError(message);
					failLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(112, 3000);
				}
			});
		}else{
			ToastUtils.showToast(this, getString(R.string.input_your_all_msg));
		}
			
	}
	
	/**
	 * Static, so it holds no implicit reference to the activity and reaches it only through the
	 * SoftReference.
	 */
	private static class BindHandler extends Handler {
		private SoftReference<AliPayBindActivity> activityRef;
		public BindHandler(AliPayBindActivity activity) {
			activityRef = new SoftReference<AliPayBindActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final AliPayBindActivity activity = activityRef.get();
			if ( activity != null && !activity.isFinishing()) {
				switch (msg.what) {
				case 111:
					activity.successLayout.setVisibility(View.GONE);
					// The flag is written before the cash-out screen starts; this activity is
					// never finished here, so pressing back returns to it.
					PreferenceStore.getInstance(activity).putBoolean("key_bind_alipay", true);
					Intent intent = new Intent(activity,AliPayCashOutActivity.class);
					intent.putExtra("extra_user_phone", activity.userPhone);
					intent.putExtra("extra_key_account_typE", activity.accountType);
					activity.startActivity(intent);
					break;
				case 112:
					activity.failLayout.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
		}
	}
	

}
