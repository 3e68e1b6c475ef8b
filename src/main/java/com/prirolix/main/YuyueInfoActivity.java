/*
 * Collects an appointment request for one store and submits it to a web service. On create, two
 * background threads fetch the date list and the type list. Each thread posts a message to
 * mHandler, which closes the loading dialog once both lists are non-empty. Tapping the date, time
 * or type row opens a bottom wheel dialog: its scroll listener records a pending name and value,
 * and the dialog's OK or cancel button commits or restores them. A time can be chosen only after a
 * date, because the hour list is fetched for the current date value. Submit validates the form,
 * requires a stored account, then runs a thread whose result code picks the dialog shown.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.gosheng.app.view.wheel.AbstractWheel;
import cn.gosheng.app.view.wheel.OnWheelScrollListener;
import cn.gosheng.app.view.wheel.WheelOneAdapter;

import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.CommonBean;
import com.prirolix.bean.MasterDetail;
import com.prirolix.ui.Login;
import com.prirolix.webservice.WebServiceIml;
import com.ralvotro.multiphotopicker.util.MyEventUtil;

import java.util.List;

public class YuyueInfoActivity extends Activity implements OnClickListener{

	private TextView mYuyueShowDate,mYuyueTimeShowText;
	private EditText mYuyuePersonNumber,mYuyueBeiZhuText,mOtherYuyuePersonName,mOtherYuyuePersonPhoneNum;
	private EditText mYuyuePersonName,mYuyuePersonPhoneNum;
	/**
	 * Shows the committed type name; submit validation rejects it when blank after trimming.
	 */
	private Button mYuyueTypeShowText;
	private ToggleButton mIsHelpOtherPersonYuyueButton;
	/**
	 * Recreated each time a picker opens, so each open gets a fresh dialog and wheel.
	 */
	private Window mSwitchYuyueTypeWindow,mSwitchDateWindow,mSwitchTimeWindow;
	private Dialog  mSwitchDateDialog, mSwitchTimeDialog,mSwitchYuyueTypeDialog;
	private TextView tv_wdialog_cancel,tv_wdialog_ok;
	
	/**
	 * Pending date name from the wheel. It is reset to empty whenever the date dialog opens, so an
	 * empty value on OK means the wheel was not scrolled.
	 */
	private String mDateName;
	/**
	 * Date value sent with the hour request and with the submission; a non-empty value is what
	 * lets the time row open.
	 */
	private String mCurrentDateValue;
	/**
	 * These three lists are assigned by background threads; each stays null until its fetch
	 * returns and may remain null or empty if the fetch fails.
	 */
	private List<MasterDetail>mFW_AppointmentDateMaster;
	private List<MasterDetail>mFW_AppointmentHourMaster;
	private List<MasterDetail>mFW_AppointmentTypeMaster;
	private TextView switch_time_tv_wdialog_cancel;
	private TextView switch_time_tv_wdialog_ok;
	private String mCurrentTimeValue;
	/**
	 * Pending time name; reset to empty on each open of the time dialog, with the same fallback
	 * rule as mDateName.
	 */
	private String mTime;
	/**
	 * Parsed as an int when the appointment is submitted.
	 */
	private String mCurrentTypeValue;
	private String mYuyueType;
	private TextView switch_yuyue_type_tv_wdialog_cancel;
	private TextView switch_yuyue_type_tv_wdialog_ok;
	private AbstractWheel date,hour,yuyueType;
	private View helpOtherPersonOrder,otherPersonNameLayout,otherPersonPhoneLayout;
	/**
	 * Single reused toast, so a new hint replaces the one on screen instead of queuing behind it.
	 */
	private Toast mToast;
	private String storeno;
	public CustomProgressDialog progressDialog = null;
	/**
	 * Store type id from the intent, or -1 when the extra is absent; passed unchanged to the
	 * submission.
	 */
	private int jSB_G_StoreType_ID;
	public static final int YIUYUE_TYPE_ADAPTER_TYPE = 0;
	
	private WindowManager.LayoutParams params3;
	private WindowManager.LayoutParams params2;
	private WindowManager.LayoutParams params;
	/**
	 * Result dialog and login prompt; each is built on first use and only re-shown afterwards.
	 */
	private Dialog dialog,dialog_login;
	private String mAccount;
	/**
	 * Progress dialog for submission, separate from progressDialog, which covers list and hour
	 * loading.
	 */
	private ProgressDialog mProgressDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue_info_layout);
		
		// Creates and shows progressDialog before the fetch threads start, so handler messages 1,
		// 3 and 6 always have a dialog to dismiss.
		initeView();
		
		initData();
	}

	/**
	 * Reads the store extras first, because both fetch threads read storeno when they run.
	 */
	private void initData() {
		Intent intent = getIntent();
		storeno = intent.getStringExtra("storeno");
		jSB_G_StoreType_ID = intent.getIntExtra("JSB_G_StoreType_ID", -1);
		//获取预约日期
		new FW_AppointmentDateMasterThread().start();
		
		//获取预约类型
		new FW_AppointmentTypeMasterThread().start();
	}

	/**
	 * Binds the form views, routes row taps to onClick, and prepares both progress dialogs.
	 */
	private void initeView() {
		
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(YuyueInfoActivity.this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();

		findViewById(R.id.yu_yue_item_yuyue_type_switch_layout).setOnClickListener(this);
		findViewById(R.id.yu_yue_item_date_layout).setOnClickListener(this);
		findViewById(R.id.yu_yue_time_switch_layout).setOnClickListener(this);
		findViewById(R.id.yu_yue_item_person_number_layout).setOnClickListener(this);
		findViewById(R.id.yu_yue_item_beizu_layout).setOnClickListener(this);
		findViewById(R.id.yuyue_info_back).setOnClickListener(this);
		findViewById(R.id.yu_yue_ti_jiao_button).setOnClickListener(this);
		
		mYuyueTypeShowText = (Button) findViewById(R.id.yu_yue_item_yuyue_show_type_text);
		mYuyueShowDate = (TextView) findViewById(R.id.yu_yue_item_date);
		mYuyueTimeShowText = (TextView) findViewById(R.id.yu_yue_item_time);
		mYuyuePersonNumber = (EditText) findViewById(R.id.yu_yue_item_person_number);
		mYuyueBeiZhuText = (EditText) findViewById(R.id.yu_yue_item_beizu);
		mYuyuePersonName = (EditText) findViewById(R.id.yu_yue_item_lianxi_person_name);
		mYuyuePersonPhoneNum = (EditText) findViewById(R.id.yu_yue_item_phone_number_edit_text);
		mOtherYuyuePersonName = (EditText) findViewById(R.id.yu_yue_item_lianxi_yuyue_person_name);
		mOtherYuyuePersonPhoneNum= (EditText) findViewById(R.id.yu_yue_item_yuyue_phone_number_edit_text);
		mIsHelpOtherPersonYuyueButton = (ToggleButton) findViewById(R.id.yuyue_is_help_other_person_button);
		mIsHelpOtherPersonYuyueButton.setOnClickListener(this);
		helpOtherPersonOrder = findViewById(R.id.yuyue_is_help_other_person_order_layout);
		otherPersonNameLayout = findViewById(R.id.yu_yue_item_other_person_name_layout);
		otherPersonPhoneLayout= findViewById(R.id.yu_yue_item_other_person_phone_layout);
		
		// The other-person rows and fields stay disabled until the help-other toggle handler
		// enables them.
		otherPersonNameLayout.setEnabled(false);
		otherPersonPhoneLayout.setEnabled(false);
		
		mOtherYuyuePersonName.setEnabled(false);
		mOtherYuyuePersonPhoneNum.setEnabled(false);
		

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
	
	}

	/**
	 * One dispatcher for all taps, including the OK and cancel buttons that the show methods
	 * register on each picker dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wdialog_cancel:// 日期选择
			// The wheel's scroll has set the value already; cancel puts back the shown date's.
			mCurrentDateValue = shownValue(mFW_AppointmentDateMaster, mYuyueShowDate);
			mSwitchDateDialog.dismiss();
			break;

		// Example: the dates are [A, B] and the dialog opens with mDateName reset to empty;
		// pressing OK without scrolling takes A, which matches the wheel's starting item 0.
		case R.id.tv_wdialog_ok:// 日期选择
			// Acts only while the date dialog is open, so a stray second tap after dismissal
			// changes nothing.
			if (mSwitchDateDialog != null && mSwitchDateDialog.isShowing()) {
				if(TextUtils.isEmpty(mDateName)){
					mCurrentDateValue = mFW_AppointmentDateMaster.get(0).getValue();
					mDateName = mFW_AppointmentDateMaster.get(0).getName();
				}
				// A time picked for another date is dropped, so the time row must be picked again.
				if(!mDateName.equals(mYuyueShowDate.getText().toString())){
					mYuyueTimeShowText.setText("");
				}
				mYuyueShowDate.setText(mDateName);
				mSwitchDateDialog.dismiss();
			}
			break;
		case R.id.switch_time_tv_wdialog_cancel:// 时间取消
			mCurrentTimeValue = shownValue(mFW_AppointmentHourMaster, mYuyueTimeShowText);
			mSwitchTimeDialog.dismiss();
			break;
		case R.id.switch_time_tv_wdialog_ok:// 时间确定
			mSwitchTimeDialog.dismiss();
			// OK without scrolling leaves mTime empty from showSwitchTime, so the first hour is
			// taken, matching the wheel's starting position.
			if(TextUtils.isEmpty(mTime)){
				mTime = mFW_AppointmentHourMaster.get(0).getName();
				mCurrentTimeValue = mFW_AppointmentHourMaster.get(0).getValue();
			}
			mYuyueTimeShowText.setText(mTime);
			break;
		case R.id.switch_yuyue_type_tv_wdialog_cancel://预约类型取消
			mCurrentTypeValue = shownValue(mFW_AppointmentTypeMaster, mYuyueTypeShowText);
			mSwitchYuyueTypeDialog.dismiss();
			break;
		case R.id.switch_yuyue_type_tv_wdialog_ok://预约类型选择确定
				// Same fallback as the date picker: an unscrolled wheel commits the first type
				// entry.
				if(TextUtils.isEmpty(mYuyueType)){
					mCurrentTypeValue = mFW_AppointmentTypeMaster.get(0).getValue();
					mYuyueType = mFW_AppointmentTypeMaster.get(0).getName();
				}
				if(!TextUtils.isEmpty(mYuyueType)){
					mYuyueTypeShowText.setText(mYuyueType);
					mYuyueTypeShowText.setVisibility(View.VISIBLE);
				}
				mSwitchYuyueTypeDialog.dismiss();
				
			break;
		case R.id.yu_yue_item_yuyue_type_switch_layout://预约类型
			// The pickers open only once their lists have loaded with at least one entry, because
			// the OK fallbacks read entry 0.
			if(mFW_AppointmentTypeMaster!=null&&mFW_AppointmentTypeMaster.size()>0){
				showSwitchYuyueType();
			}
			break;
		case R.id.yu_yue_item_date_layout://日期
			if(mFW_AppointmentDateMaster!=null&&mFW_AppointmentDateMaster.size()>0){
				showSwitchDate();
			}
			break;
		case R.id.yu_yue_time_switch_layout://时间
			// Each tap refetches the hours for the current date value; handler case 3 then opens
			// the picker if any hours came back.
			if(!TextUtils.isEmpty(mCurrentDateValue)){
				//显示对话框
				if (progressDialog == null&&progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(YuyueInfoActivity.this);
					progressDialog.setMessage("正在加载中...");
					progressDialog.setCanceledOnTouchOutside(false);
				}
				if(!progressDialog.isShowing()){
					progressDialog.show();
					
				}
				//获取预约时间
				new FW_AppointmentHourMasterThread().start();
			}
			break;
		case R.id.yu_yue_item_person_number_layout://预约数目
			// Tapping the row around a field moves its cursor to the start of the text.
			mYuyuePersonNumber.setSelection(0);
			break;
		case R.id.yu_yue_item_beizu_layout://预定备注
			mYuyueBeiZhuText.setSelection(0);
			break;
		case R.id.yuyue_info_back:
			finish();
			break;
		case R.id.yuyue_is_help_other_person_button://是否帮其他人预约
			// The toggle's checked state alone decides which contact fields validation and
			// submission treat as the booking person.
			if(mIsHelpOtherPersonYuyueButton.isChecked()){
				otherPersonNameLayout.setEnabled(true);
				otherPersonPhoneLayout.setEnabled(true);
				mOtherYuyuePersonName.setEnabled(true);
				mOtherYuyuePersonPhoneNum.setEnabled(true);
			}else{
				otherPersonNameLayout.setEnabled(false);
				otherPersonPhoneLayout.setEnabled(false);
				mOtherYuyuePersonName.setEnabled(false);
				mOtherYuyuePersonPhoneNum.setEnabled(false);
			}
			break;
		case R.id.yu_yue_ti_jiao_button://提交
			//判断信息是否完整
			boolean showHintString = showHintString();
			if(showHintString){
				
				// The account is read from the "jsnews" preferences; an empty string counts as not
				// logged in.
				SharedPreferences mySharedPreferences= getSharedPreferences("jsnews", 
						Activity.MODE_PRIVATE); 
				String account = mySharedPreferences.getString("account", "");
				
				
				if(account!=null&&!"".equals(account)){
					mAccount = account;
					mProgressDialog.show();
					new FW_SubmitAppoinmentThread().start();
				}else{
					
					// The login prompt is built and wired once; later taps only show it again. Its
					// confirm button opens Login and leaves this screen on the back stack.
					if(dialog_login==null){
						dialog_login=Util.showDialog(this, "提示", "请先登录您的账号","取消","确定");
					    dialog_login.show();	
			        	Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
			        	btOk_login.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(YuyueInfoActivity.this, Login.class);
								startActivity(it);
							}
						});
			        	Button btCancel = (Button) dialog_login.findViewById(R.id.bt_dialog_left);
			        	btCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
							}
						});
					}else{
						if(!dialog_login.isShowing()){
							dialog_login.show();
						}
					}
				}
				
			}
			
			break;
		}
	}
	
	
	/** The value of the entry whose name is shown, or null when none is. */
	private static String shownValue(List<MasterDetail> list, TextView shown) {
		// Matching is by name because the row shows only names; with duplicate names the first
		// match's value wins, and an empty row yields null.
		for (MasterDetail detail : list) {
			if (detail.getName().equals(shown.getText().toString())) {
				return detail.getValue();
			}
		}
		return null;
	}

	/**
	 * Checks type, date, time and person count in that order, then the contact fields for whoever
	 * is booking, toasting the first failure. Returns true only when all pass.
	 */
	private boolean showHintString() {
		boolean isOK = false;
		
		String yuYueLeiXing = mYuyueTypeShowText.getText().toString();
		String yuYueDate = mYuyueShowDate.getText().toString();
		String yuYueTime = mYuyueTimeShowText.getText().toString();
		String yuYuePersonNumber = mYuyuePersonNumber.getText().toString();
		
		String yuYuePersonName = mYuyuePersonName.getText().toString();
		String yuyuePersonPhoneNum = mYuyuePersonPhoneNum.getText().toString();
		String otherYuyuePersonName = mOtherYuyuePersonName.getText().toString();
		String otherYuyuePersonPhoneNum = mOtherYuyuePersonPhoneNum.getText().toString();
		
		boolean isHelpOtherPersonYuyue = mIsHelpOtherPersonYuyueButton.isChecked();
		if(TextUtils.isEmpty(yuYueLeiXing.trim())){
			showToast(this, R.string.yuyue_hint_type, Toast.LENGTH_SHORT);
		}else if(TextUtils.isEmpty(yuYueDate)){
			showToast(this, R.string.yuyue_hint_date, Toast.LENGTH_SHORT);
		}else if(TextUtils.isEmpty(yuYueTime)){
			showToast(this, R.string.yuyue_hint_time, Toast.LENGTH_SHORT);
			
		}else if(TextUtils.isEmpty(yuYuePersonNumber)||Integer.parseInt(yuYuePersonNumber.trim())<=0){
			showToast(this, R.string.yuyue_hint_person_number, Toast.LENGTH_SHORT);
			
		}else{
			
			//用户自己预约
			if(!isHelpOtherPersonYuyue){
				if(TextUtils.isEmpty(yuYuePersonName)){
					showToast(this, R.string.yuyue_hint_person_name, Toast.LENGTH_SHORT);
					return isOK;
				}
				if(TextUtils.isEmpty(yuyuePersonPhoneNum)){
					showToast(this, R.string.yuyue_hint_person_phone, Toast.LENGTH_SHORT);
					return isOK;
				}
					
				// Format checking is delegated to MyEventUtil.isMobileNum, and one shared hint
				// string covers both phone fields.
				if(!MyEventUtil.isMobileNum(yuyuePersonPhoneNum)){
					showToast(this, R.string.yuyue_hint_phone_is_ok, Toast.LENGTH_SHORT);
					return isOK;
				}
			}
			
			//帮他人预约
			if(isHelpOtherPersonYuyue){
				if(TextUtils.isEmpty(otherYuyuePersonName)){
					showToast(this, R.string.yuyue_hint_other_order_person_name, Toast.LENGTH_SHORT);
					return isOK;
				}
				
				if(TextUtils.isEmpty(otherYuyuePersonPhoneNum)){
					showToast(this, R.string.yuyue_hint_other_order_person_phone, Toast.LENGTH_SHORT);
					return isOK;
				}
				
				if(!MyEventUtil.isMobileNum(otherYuyuePersonPhoneNum)){
					showToast(this, R.string.yuyue_hint_phone_is_ok, Toast.LENGTH_SHORT);
					return isOK;
				}
			}
			
			isOK = true;
		}
		
		return isOK;
	}

	/**
	 * Resource and string variants share one toast instance; only the first call creates it, and
	 * later calls update its text and duration.
	 */
	private void showToast(Context context, int resId, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, resId, duration);
		} else {
			mToast.setText(resId);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
	
	private void showToast(Context context,String str,int duration){
		if (mToast == null) {
			mToast = Toast.makeText(context,str, duration);
		} else {
			mToast.setText(str);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * Created while the activity is constructed, so it uses the main looper and its cases may
	 * touch views. Codes: 1 list loaded, 2 server accepted, 3 hours fetched, 4 no response, 5
	 * server refused, 6 list fetch failed.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Both list threads post 1, so this runs up to twice. The loading dialog closes only
			// once both lists are non-null and non-empty. A failed or empty list posts 6.
			case 1:
				if(mFW_AppointmentDateMaster!=null&&mFW_AppointmentTypeMaster!=null){
					if(mFW_AppointmentDateMaster.size()>0&&mFW_AppointmentTypeMaster.size()>0){
						progressDialog.dismiss();
					}
				}
				
				break;
			// Code 2 carries the server message; an empty message is handled as a failure even
			// though the code was "200".
			case 2:
				String value = msg.getData().getString("Value");
				if(!TextUtils.isEmpty(value)){
					//访问成功
					showToast(YuyueInfoActivity.this, value, Toast.LENGTH_SHORT);
					mProgressDialog.dismiss();
					// dialog is shared by every result case and built only once, so any later
					// result re-shows the dialog built first.
					if(dialog==null){
						
						dialog=Util.showDialog(YuyueInfoActivity.this, "提示", "预约成功","查看","取消");
					    dialog.show();	
			        	// Left button "查看" finishes this screen and opens MyOrderActivity; the
			        	// right button just finishes.
			        	Button btOk = (Button) dialog.findViewById(R.id.bt_dialog_left);
			        	Button cancle = (Button) dialog.findViewById(R.id.bt_dialog_right);
			        	btOk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
								Intent intent = new Intent();
								intent.setClass(YuyueInfoActivity.this, MyOrderActivity.class);
								startActivity(intent);
								
							}
						});
			        	cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						if(!dialog.isShowing()){
							dialog.show();
						}
					}
					
				} else{
					
					mProgressDialog.dismiss();
					if(dialog==null){
						dialog=Util.showDialog(YuyueInfoActivity.this, "提示", "预约失败","确定");
						dialog.show();	
			        	Button bt = (Button) dialog.findViewById(R.id.bt_dialog_middle);
			        	bt.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						if(!dialog.isShowing()){
							dialog.show();
						}
					}
					
				}
				break;
			// Sent after every hour fetch; the picker opens only when the date has free hours.
			case 3://预约时间
				
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if(mFW_AppointmentHourMaster!=null&&mFW_AppointmentHourMaster.size()>0){
					showSwitchTime();
				}
				break;
			// No response object came back from the submit call.
			case 4: 
				if(mProgressDialog!=null&&mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				
				if(dialog==null){
					dialog=Util.showDialog(YuyueInfoActivity.this, "提示", "预约失败","确定");
					dialog.show();	
		        	Button bt = (Button) dialog.findViewById(R.id.bt_dialog_middle);
		        	bt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}else{
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
				
				break;
				
			// The server answered with a code other than "200"; its message is not shown, only the
			// generic failure dialog.
			case 5://预约提交结果
				if(mProgressDialog!=null&&mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				
				if(dialog==null){
					dialog=Util.showDialog(YuyueInfoActivity.this, "提示", "预约失败","确定");
					dialog.show();	
		        	Button bt = (Button) dialog.findViewById(R.id.bt_dialog_middle);
		        	bt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}else{
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
				
				break;
			case 6://预约类型或日期获取失败
				// Dismisses loading as soon as either list fails, leaving the screen usable with
				// only the list that loaded.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				break;
			}
			return false;
		}
	});

	//提交预约
	private class FW_SubmitAppoinmentThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			String yuYuePersonNumber = mYuyuePersonNumber.getText().toString();
			String yuYueBeiZhu = mYuyueBeiZhuText.getText().toString();
			
			String yuYuePersonName = mYuyuePersonName.getText().toString();
			String yuyuePersonPhoneNum = mYuyuePersonPhoneNum.getText().toString();
			String otherYuyuePersonName = mOtherYuyuePersonName.getText().toString();
			String otherYuyuePersonPhoneNum = mOtherYuyuePersonPhoneNum.getText().toString();
			// Sent as 1 when the help-other toggle is checked and 0 otherwise, telling the service
			// which contact pair is the booking person.
			int isother;
			if(mIsHelpOtherPersonYuyueButton.isChecked()){
				isother = 1;
			}else{
				isother = 0 ;
			}
			
			SharedPreferences mySharedPreferences= getSharedPreferences("jsnews", 
					Activity.MODE_PRIVATE); 
			String account = mySharedPreferences.getString("account", "");
			
			CommonBean cb = WebServiceIml.FW_SubmitAppoinment(YuyueInfoActivity.this, jSB_G_StoreType_ID, Integer.parseInt(mCurrentTypeValue), mCurrentDateValue, mCurrentTimeValue, Integer.parseInt(yuYuePersonNumber), yuYueBeiZhu, yuYuePersonName, yuyuePersonPhoneNum, otherYuyuePersonName, otherYuyuePersonPhoneNum,isother,storeno,account);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			if(cb!=null){
				// The code is trimmed before it is compared, so " 200 " also counts as success.
				if(cb.getCode().trim().equals("200")){
					//预约提交成功
					msg.what = 2;
					bundle.putString("Value", cb.getMessage());
				}else{
					//预约提交失败
					msg.what = 5;
					bundle.putString("Value", cb.getMessage());
				}
				msg.setData(bundle);
			}else{
				//连接失败
				msg.what = 4;
			}
			mHandler.sendMessage(msg);
		}
		
	}
	
	//预约时间
	private class FW_AppointmentHourMasterThread extends Thread{
		@Override
		public void run() {
			super.run();
			//string 商户号 
			//date 预约日期
			mFW_AppointmentHourMaster = WebServiceIml.FW_AppointmentHourMaster(YuyueInfoActivity.this, storeno,mCurrentDateValue);
			Message msg = new Message();
			msg.what = 3;
			mHandler.sendMessage(msg);
		}
	}
	
	
	//预约类型
	private class FW_AppointmentTypeMasterThread extends Thread {
		@Override
		public void run() {
			super.run();
			mFW_AppointmentTypeMaster = WebServiceIml
					.FW_AppointmentTypeMaster(YuyueInfoActivity.this,storeno);
			if (mFW_AppointmentTypeMaster != null
					&& mFW_AppointmentTypeMaster.size() > 0) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(6);
			}
		}

	}

	//预约日期
	private class FW_AppointmentDateMasterThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			mFW_AppointmentDateMaster = WebServiceIml.FW_AppointmentDateMaster(YuyueInfoActivity.this, storeno);
			
			if(mFW_AppointmentDateMaster!=null&&mFW_AppointmentDateMaster.size()>0){
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}else{
				mHandler.sendEmptyMessage(6);
			}
		}
		
	}
	
	/**
	 * Records the pending type from the wheel's current index, which is also the list index
	 * because updateYuyueType builds the wheel from the list in order.
	 */
	private OnWheelScrollListener onSwitchYuyueTypeWheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			switch (wheel.getId()) {
			case R.id.switch_yuyue_type:
				//类型
				mCurrentTypeValue = mFW_AppointmentTypeMaster.get(wheel.getCurrentItem()).getValue();
				mYuyueType = mFW_AppointmentTypeMaster.get(wheel.getCurrentItem()).getName();
				
				break;
			default:
				break;
			}
		}
	};
	
	//预约时间滑动监听
	private OnWheelScrollListener onSwitchTimeWheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			switch (wheel.getId()) {
			case R.id.switch_hour:
				// Example: hours [9:00, 10:00] with the wheel stopped on item 1 set mTime to
				// "10:00" and mCurrentTimeValue to that entry's value, both committed on OK.
				mTime = mFW_AppointmentHourMaster.get(wheel.getCurrentItem()).getName();
				mCurrentTimeValue = mFW_AppointmentHourMaster.get(wheel.getCurrentItem()).getValue();
				
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Date wheel listener; it updates mCurrentDateValue at once, which is why date cancel must
	 * restore it from the shown row.
	 */
	private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
		}
		
		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			switch (wheel.getId()) {
			case R.id.date:
				//记录选中日期
				int currentType = wheel.getCurrentItem();
				mCurrentDateValue = mFW_AppointmentDateMaster.get(currentType).getValue();
				mDateName = mFW_AppointmentDateMaster.get(currentType).getName();
				break;
			default:
				break;
			}
		}
	};
	
	
	//显示预约类型
	private void showSwitchYuyueType() {
		mYuyueType ="";
		mSwitchYuyueTypeDialog = new AlertDialog.Builder(this).create();
		mSwitchYuyueTypeWindow = mSwitchYuyueTypeDialog.getWindow();
		mSwitchYuyueTypeWindow.setGravity(Gravity.BOTTOM);
		mSwitchYuyueTypeWindow.setWindowAnimations(R.style.citydialogstyle);
		mSwitchYuyueTypeDialog.show();
		params3 = mSwitchYuyueTypeDialog.getWindow().getAttributes();
		params3.width = WindowManager.LayoutParams.MATCH_PARENT;
		params3.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mSwitchYuyueTypeWindow.setAttributes(params3);
		mSwitchYuyueTypeWindow.setContentView(R.layout.dialog_wheel_yuyue_type);
		yuyueType = (AbstractWheel) mSwitchYuyueTypeWindow.findViewById(R.id.switch_yuyue_type);
		switch_yuyue_type_tv_wdialog_cancel = (TextView) mSwitchYuyueTypeWindow.findViewById(R.id.switch_yuyue_type_tv_wdialog_cancel);
		switch_yuyue_type_tv_wdialog_ok = (TextView) mSwitchYuyueTypeWindow.findViewById(R.id.switch_yuyue_type_tv_wdialog_ok);
		
		switch_yuyue_type_tv_wdialog_cancel.setOnClickListener(this);
		switch_yuyue_type_tv_wdialog_ok.setOnClickListener(this);
		updateYuyueType(yuyueType);
		yuyueType.addScrollingListener(onSwitchYuyueTypeWheelScrollListener);
		
	}
	
	/**
	 * Wheel item i shows the name of list entry i, so scroll indexes can be used directly on the
	 * list.
	 */
	private void updateYuyueType(AbstractWheel yuyueType) {
	
		String[] list = new String[mFW_AppointmentTypeMaster.size()];
		for (int i = 0; i < mFW_AppointmentTypeMaster.size(); i++) {
			list[i] = mFW_AppointmentTypeMaster.get(i).getName();
		}
		WheelOneAdapter yuyueTypeAdapter = new WheelOneAdapter(this,list);
		yuyueType.setViewAdapter(yuyueTypeAdapter);
		yuyueType.setCurrentItem(0);
		
		//回显数据
		if(!TextUtils.isEmpty(mYuyueTypeShowText.getText().toString().trim())){
			yuyueType.setCurrentItem(0);
		}
	}
	
	
	//显示预约时间
	private void showSwitchTime() {
		
		mTime="";
		mSwitchTimeDialog = new AlertDialog.Builder(this).create();
		mSwitchTimeWindow = mSwitchTimeDialog.getWindow();
		mSwitchTimeWindow.setGravity(Gravity.BOTTOM);
		mSwitchTimeWindow.setWindowAnimations(R.style.citydialogstyle);
		mSwitchTimeDialog.show();
		params2 = mSwitchTimeDialog.getWindow().getAttributes();
		params2.width = WindowManager.LayoutParams.MATCH_PARENT;
		params2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mSwitchTimeWindow.setAttributes(params2);
		mSwitchTimeWindow.setContentView(R.layout.dialog_wheel_time);
		hour = (AbstractWheel) mSwitchTimeWindow.findViewById(R.id.switch_hour);
		 
		 switch_time_tv_wdialog_cancel = (TextView) mSwitchTimeWindow.findViewById(R.id.switch_time_tv_wdialog_cancel);
		 switch_time_tv_wdialog_ok = (TextView) mSwitchTimeWindow.findViewById(R.id.switch_time_tv_wdialog_ok);
		 switch_time_tv_wdialog_cancel.setOnClickListener(this);
		 switch_time_tv_wdialog_ok.setOnClickListener(this);
		updateTime(hour);
		hour.addScrollingListener(onSwitchTimeWheelScrollListener);
		
	}
	
	/**
	 * Starts on item 0, the same entry the OK fallback commits when the wheel is left unscrolled.
	 */
	private void updateTime(AbstractWheel hour) {
		// 时间
		String[] listHour = new String[mFW_AppointmentHourMaster.size()];
		for (int i = 0; i < mFW_AppointmentHourMaster.size(); i++) {
			listHour[i] = mFW_AppointmentHourMaster.get(i).getName();
		}
		WheelOneAdapter hourAdapter = new WheelOneAdapter(this,	listHour);
		hour.setViewAdapter(hourAdapter);
		hour.setCurrentItem(0);
		
	}

	//显示预约日期
	private void showSwitchDate() {
		mDateName="";
		mSwitchDateDialog = new AlertDialog.Builder(this).create();
		mSwitchDateWindow = mSwitchDateDialog.getWindow();
		mSwitchDateWindow.setGravity(Gravity.BOTTOM);
		mSwitchDateWindow.setWindowAnimations(R.style.citydialogstyle);
		mSwitchDateDialog.show();
		params = mSwitchDateDialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mSwitchDateWindow.setAttributes(params);
		mSwitchDateWindow.setContentView(R.layout.dialog_wheel_date);
		date = (AbstractWheel) mSwitchDateWindow.findViewById(R.id.date);
		tv_wdialog_cancel = (TextView) mSwitchDateWindow.findViewById(R.id.tv_wdialog_cancel);
		tv_wdialog_ok = (TextView) mSwitchDateWindow.findViewById(R.id.tv_wdialog_ok);
		tv_wdialog_cancel.setOnClickListener(this);
		tv_wdialog_ok.setOnClickListener(this);
		updateDate(date);
		date.addScrollingListener(onWheelScrollListener);
		
		
	}
	
	/**
	 * Fills the date wheel with the date names in list order and starts it at item 0.
	 */
	private void updateDate(AbstractWheel date) {
		// 日期
		String[] dateList = new String[mFW_AppointmentDateMaster.size()];
		for (int i = 0; i < mFW_AppointmentDateMaster.size(); i++) {
			dateList[i] = mFW_AppointmentDateMaster.get(i).getName();
		}
		WheelOneAdapter dateAdapter = new WheelOneAdapter(this,	dateList);
		date.setViewAdapter(dateAdapter);
		date.setCurrentItem(0);
		
	}

}
