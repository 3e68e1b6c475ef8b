/*
 * Shows one store's detail page. On creation it starts three worker threads that fetch the store
 * detail, its comment list and the list of error kinds, and each thread posts a message to one
 * main-thread Handler that fills the views. A shared counter, isShow, holds the weights 1, 2 and 4
 * of the fetches still outstanding, and the loading dialog closes once all three have replied.
 * Taps on the photo, address, phone, booking, activity rows, post, review and correction controls
 * open other screens or place a call; most of them read fields set by the detail reply, and
 * several reread the saved account first and show one shared login prompt when it is empty.
 * Picking an error kind from the menu built by the third reply and confirming it starts a fourth
 * thread that submits it and shows a toast on a non-null result.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.Huodong_Adapter;
import com.prirolix.adapter.StoreCommentAdapter;
import com.prirolix.bean.ActivityBean;
import com.prirolix.bean.GoodStoreSimple;
import com.prirolix.bean.GoodStoreSimple.AttrTypeListEntity;
import com.prirolix.bean.PhotoAndErrorKindBean;
import com.prirolix.bean.StoreCommentBean;
import com.prirolix.bean.StoreCommentListBean;
import com.prirolix.main.EventInfoFromMeishiActivity;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.main.YuyueInfoActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker threads write activity fields, and the Handler and click listeners read them; each thread
 * posts its message only after assigning its field, so the Handler reads the fetched value.
 */
public class Meishi_Info extends Activity {

	String where, ispinlun;
	/**
	 * Read from the launch Intent; it identifies the store for every fetch and for the screens
	 * opened from here.
	 */
	String storeno;
	TextView meishi_info_iv_num, meishi_info_pinglun_num,
			meishi_info_miaoshu_jnajie_content, meishi_info_opentime_tv;
	private GridView mFuwuGridView;
	private FuwuGridViewAdapter mFuwuGridViewAdapter;
	private List<AttrTypeListEntity> mAttrTypeList;

	TextView meishi_info_address, meishi_info_phone, meishi_info_zongshu,
			meishi_info_name, meishi_info_price;
	TextView send_pic, pinjia, jiucuo;
	ImageView meishi_info_iv, meishi_info_xingxing, meishi_info_yy;
	Button meishi_info_title;
	/**
	 * 顾客点评
	 */
	private ListView lv;
	StoreCommentAdapter adapter;
	List<StoreCommentListBean> adapterLists;
	private RelativeLayout meishi_info_rel1, meishi_info_rel2;
	String[] go_pic;
	private List<PhotoAndErrorKindBean> listErr = new ArrayList<PhotoAndErrorKindBean>();
	private List<StoreCommentListBean> list = new ArrayList<StoreCommentListBean>();

	GoodStoreSimple mGoodStoreSimple;
	private Huodong_Adapter mHuoDongAdapter;
	private ListView meishi_info_hd_listview;
	StoreCommentBean storeCommentBean;
	CustomProgressDialog progressDialog;
	Dialog dialog, dialog_login;
	/**
	 * Sum of the weights of the fetches not yet answered: 1 for the detail, 2 for the comments, 4
	 * for the error kinds. Each reply subtracts only its own weight, so the sum reaches 0 only
	 * after all three arrive, e.g. 7 → 5 after the comments → 4 after the detail → 0 after the
	 * error kinds.
	 */
	private int isShow = 0;
	/**
	 * Saved login account, empty when nobody is logged in; each guarded click handler rereads it
	 * from sharedPreferences.
	 */
	private String account;
	private SharedPreferences sharedPreferences;
	private Bundle bundle;
	/**
	 * Error-kind menu; null until the error-kind reply arrives with a non-null list.
	 */
	private PopMenu popMenu;

	/**
	 * Kind picked in the menu; errorSubmitThread reads it, so it must be set before that thread
	 * starts.
	 */
	private PhotoAndErrorKindBean errorKindBean;

	private String reString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.meishi_info);
		TabActivity.MyApplication.getInstance().addActivity(this);
		sharedPreferences = this.getSharedPreferences("jsnews",
				Context.MODE_PRIVATE);
		// The "account" key of the "jsnews" preferences holds the login, or "" when absent.
		account = sharedPreferences.getString("account", "");

		Intent it = this.getIntent();
		bundle = it.getExtras();
		
		ispinlun = it.getStringExtra("ispinlun");
		storeno = it.getStringExtra("storeno");
		where = bundle.getString("where");
		System.out.println("storeno=" + storeno);

		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Stays up until isShow drops to 0.
		progressDialog.show();

		meishi_info_title = (Button) this.findViewById(R.id.meishi_info_title);
		meishi_info_title.setText(it.getStringExtra("storename"));
		send_pic = (TextView) this.findViewById(R.id.pic_btn);
		pinjia = (TextView) this.findViewById(R.id.pinlun_btn);
		jiucuo = (TextView) this.findViewById(R.id.jiucuo_btn);
		meishi_info_iv_num = (TextView) this.findViewById(R.id.meishi_info_iv_num);
		meishi_info_pinglun_num = (TextView) this.findViewById(R.id.meishi_info_pinglun_num);
		meishi_info_miaoshu_jnajie_content = (TextView) this.findViewById(R.id.meishi_info_miaoshu_jnajie_content);
		mFuwuGridView = (GridView) findViewById(R.id.meishi_info_fuwu_xiangmu_gridview);
		mFuwuGridViewAdapter = new FuwuGridViewAdapter();

		meishi_info_opentime_tv = (TextView) findViewById(R.id.meishi_info_opentime_tv);
		meishi_info_yy = (ImageView) findViewById(R.id.meishi_info_yy);
		meishi_info_hd_listview = (ListView) this
				.findViewById(R.id.meishi_info_hd_listview);
		meishi_info_hd_listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The intent is built even when no adapter is attached; it then carries no
						// extras.
						if (mHuoDongAdapter != null) {
							// position indexes the adapter's list, so the tapped row maps to its
							// activity number.
							intent.putExtra("activityNo", mHuoDongAdapter
									.getList().get(position).getActivityNo());
							// Read at tap time rather than from the field, so a login made after
							// this page opened is sent.
							String  account = getSharedPreferences("jsnews",
									Context.MODE_PRIVATE).getString("account", "");
							intent.putExtra("userno",account);
						}
						intent.setClass(Meishi_Info.this, EventInfoFromMeishiActivity.class);
						startActivity(intent);
					}
				});

		meishi_info_yy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				account = sharedPreferences.getString("account", "");
				if (StringUtil.isNotNull(account)) {
					Intent intent = new Intent();
					// Before the detail reply arrives, only the storeno from the launch intent is
					// passed, without the store type.
					if (mGoodStoreSimple != null) {
						intent.putExtra("storeno", mGoodStoreSimple.getStoreNo());
						intent.putExtra("JSB_G_StoreType_ID", mGoodStoreSimple.getJSB_G_StoreType_ID());
					}else {
						intent.putExtra("storeno", storeno);
					}
					intent.setClass(Meishi_Info.this, YuyueInfoActivity.class);
					startActivity(intent);
				} else {
					// One login dialog is built on first need and shared with the post and review
					// buttons; later taps show it again only if it is hidden.
					if (dialog_login == null) {
						dialog_login = Util.showDialog(Meishi_Info.this, "提示",
								"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						// The right button dismisses and opens the login page; the left one only
						// dismisses.
						Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(Meishi_Info.this,
										Login.class);
								startActivity(it);
							}
						});
						Button btCancel = (Button) dialog_login
								.findViewById(R.id.bt_dialog_left);
						btCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
							}
						});
					} else if (!dialog_login.isShowing()) {
						dialog_login.show();
					}
				}

			}
		});

		meishi_info_iv = (ImageView) this.findViewById(R.id.meishi_info_iv);
		meishi_info_xingxing = (ImageView) this.findViewById(R.id.meishi_info_xingxing);
		meishi_info_name = (TextView) this.findViewById(R.id.meishi_info_name);
		meishi_info_price = (TextView) this.findViewById(R.id.meishi_info_price);
		meishi_info_zongshu = (TextView) this.findViewById(R.id.meishi_info_zongshu);
		meishi_info_address = (TextView) this.findViewById(R.id.meishi_info_address);
		meishi_info_phone = (TextView) this.findViewById(R.id.meishi_info_phone);
		meishi_info_rel1 = (RelativeLayout) this.findViewById(R.id.meishi_info_rel1);
		meishi_info_rel2 = (RelativeLayout) this.findViewById(R.id.meishi_info_rel2);

		ImageView back = (ImageView) this.findViewById(R.id.meishi_info_back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		meishi_info_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The photo page gets the storeno from the launch intent, so it opens even before
				// the detail loads.
				Intent it = new Intent(Meishi_Info.this, Meishi_Photo.class);
				it.putExtra("storeno", storeno);
				startActivity(it);
			}
		});
		lv = (ListView) this.findViewById(R.id.meishi_info_listview);
		// A transparent cache colour hint keeps list rows from showing a solid background while
		// scrolling.
		lv.setCacheColorHint(0);
		initOnClick();
		// Weights of the three fetches below, set before any of them can reply: 1 + 2 + 4.
		isShow = 7;
		// The three fetches run in parallel and may reply in any order; every reply goes through
		// detailHander.
		new detailThread().start();
		new commentListThread().start();
		new errListThread().start();
	}

	/**
	 * Created as an activity field, so it is bound to the main looper and handleMessage runs on
	 * the UI thread, where views may be touched. what 1 to 3 are the fetch replies; 4 is a
	 * successful error submission.
	 */
	private Handler detailHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null detail skips all view updates but still releases weight 1 below.
				if (mGoodStoreSimple != null) try {
					
					
					String hudong_list = mGoodStoreSimple.getActivityList();
					// The activity list arrives as one string; its section shows only if the
					// string parses to at least one entry.
					if (!TextUtils.isEmpty(hudong_list)) {
						findViewById(R.id.meishi_info_relative31).setVisibility(View.VISIBLE);
						List<ActivityBean> hudong = WebServiceIml.getHuodongList(hudong_list);
						if(hudong.size()>0){
							mHuoDongAdapter = new Huodong_Adapter(Meishi_Info.this, hudong);
							meishi_info_hd_listview.setAdapter(mHuoDongAdapter);
						}else {
							findViewById(R.id.meishi_info_relative31).setVisibility(View.GONE);
						}
					} else {
						findViewById(R.id.meishi_info_relative31).setVisibility(View.GONE);
					}
					meishi_info_zongshu.setText(mGoodStoreSimple.getCommentListStr());
					mAttrTypeList = mGoodStoreSimple.getAttrTypeList();
					// The grid gets its adapter only when there are entries, so
					// FuwuGridViewAdapter.getCount, which calls mGoodStoreSimple, runs only after
					// the detail has loaded.
					if (mAttrTypeList!=null && mAttrTypeList.size()>0) {
						mFuwuGridView.setAdapter(mFuwuGridViewAdapter);
						mFuwuGridViewAdapter.notifyDataSetChanged();
						findViewById(R.id.meishi_info_relative2).setVisibility(View.VISIBLE);
					}else {
						findViewById(R.id.meishi_info_relative2).setVisibility(View.GONE);
					}
					
					
					
					// An empty description keeps whatever text the layout already had.
					if (!TextUtils.isEmpty(mGoodStoreSimple.getDescribe())) {
						meishi_info_miaoshu_jnajie_content.setText(mGoodStoreSimple.getDescribe());
					}
					meishi_info_address.setText(mGoodStoreSimple.getStoreAddress());
					meishi_info_phone.setText(mGoodStoreSimple.getStoreTel());
					meishi_info_opentime_tv.setText(mGoodStoreSimple.getBusinessHours());
					meishi_info_iv_num.setText(mGoodStoreSimple.getAlbumNum()+"");

					ImageLoader.getInstance().displayImage(mGoodStoreSimple.getF_PicPath(), meishi_info_iv);
					meishi_info_iv.setScaleType(ScaleType.FIT_XY);

					// EvaluateType

					if (mGoodStoreSimple.getEvaluateType() == 1) {
						meishi_info_xingxing.setBackgroundResource(R.drawable.xingxing1);
					} else if (mGoodStoreSimple.getEvaluateType() == 2) {
						meishi_info_xingxing.setBackgroundResource(R.drawable.xingxing2);
					} else if (mGoodStoreSimple.getEvaluateType() == 3) {
						meishi_info_xingxing.setBackgroundResource(R.drawable.xingxing3);
					} else if (mGoodStoreSimple.getEvaluateType() == 4) {
						meishi_info_xingxing.setBackgroundResource(R.drawable.xingxing4);
					} else if (mGoodStoreSimple.getEvaluateType() == 5) {
						meishi_info_xingxing.setBackgroundResource(R.drawable.xingxing5);
					}
					// The booking button shows only for stores that accept orders.
					if (mGoodStoreSimple.isIsOrder()) {
						meishi_info_yy.setVisibility(View.VISIBLE);
					} else {
						meishi_info_yy.setVisibility(View.GONE);
					}
					meishi_info_name.setText(mGoodStoreSimple.getStoreName());
					meishi_info_price.setText(mGoodStoreSimple
							.getAttrTypeBasicStr());
					meishi_info_pinglun_num.setText("("+mGoodStoreSimple.getCommentNum()+")");
					
				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				// Removes the detail fetch's weight of 1.
				isShow--;
				if (isShow <= 0) {
					isShow = 0;
					progressDialog.dismiss();
				}
				break;
			case 2:
				// The adapter starts on the activity's own list; the fetched comments are then
				// appended to the list returned by adapter.getRushGoodsBean().
				if (storeCommentBean != null) try {
					adapter = new StoreCommentAdapter(Meishi_Info.this, list);
					lv.setAdapter(adapter);

					List<StoreCommentListBean> rushGoods = storeCommentBean
							.getStoreCommentListBean();
					// With no fetched comments, adapterLists is not assigned and nothing is
					// appended.
					if (rushGoods.size() > 0) {
						try {
							List<StoreCommentListBean> temp = new ArrayList<StoreCommentListBean>();
							for (StoreCommentListBean rushGoodsBean : rushGoods) {
								adapterLists = adapter.getRushGoodsBean();
								temp.add(rushGoodsBean);
							}
							adapterLists.addAll(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				// The two decrements remove the comment fetch's weight of 2.
				isShow--;
				isShow--;
				if (isShow <= 0) {
					isShow = 0;
					progressDialog.dismiss();
				}
				break;
			case 3:
				// Removes the error-kind fetch's weight of 4. A failed fetch leaves popMenu null.
				isShow = isShow - 4;
				if (isShow <= 0) {
					isShow = 0;
					progressDialog.dismiss();
				}
				if (listErr == null)
					break;

				popMenu = new PopMenu(Meishi_Info.this);
				// Menu items follow listErr order, so the index passed back maps straight into
				// listErr.
				for (PhotoAndErrorKindBean item : listErr) {
					popMenu.addItem(item.getKindName());
				}
				popMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {

					@Override
					public void onItemClick(int index) {
						errorKindBean = listErr.get(index);

						// A new confirmation dialog is built on each pick and replaces the field.
						dialog = Util.showDialog(Meishi_Info.this, "提示",
								"确认" + listErr.get(index).getKindName() + "?",
								"取消", "确定");
						dialog.show();
						// The left button only closes; the right one starts the submission using
						// the errorKindBean just set.
						Button btOk = (Button) dialog
								.findViewById(R.id.bt_dialog_left);
						btOk.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						Button qOk = (Button) dialog
								.findViewById(R.id.bt_dialog_right);
						qOk.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								new errorSubmitThread().start();
							}
						});
					}

				});

				break;

			case 4:

				// Reached only when ErrorSubmit returned non-null; a null result shows nothing.
				Toast.makeText(Meishi_Info.this, "提交成功", Toast.LENGTH_SHORT)
						.show();

				break;
			default:
				break;
			}
		}
	};

	class errListThread extends Thread {
		public void run() {
			// Weight 4 in isShow, added in onCreate. The reply is posted even if the fetch
			// returns null, so its weight is released; popMenu then stays null.
			listErr = WebServiceIml.PhotoAndErrorKind("2", Meishi_Info.this);
			Message msg = new Message();
			msg.what = 3;
			detailHander.sendMessage(msg);
		}
	}

	class detailThread extends Thread {
		public void run() {
			// Weight 1 in isShow, added in onCreate. The reply is posted even if the detail is
			// null, so its weight is released; mGoodStoreSimple then stays null.
			mGoodStoreSimple = WebServiceIml.FW_StoreDetail(Meishi_Info.this,
					storeno, getWindowManager().getDefaultDisplay().getWidth());
			Message msg = new Message();
			msg.what = 1;
			detailHander.sendMessage(msg);
		}
	}

	class commentListThread extends Thread {
		public void run() {
			// Weight 2 in isShow, added in onCreate. The reply is posted even if storeCommentBean
			// is null, so its weight is released; the comment list then keeps no adapter.
			storeCommentBean = WebServiceIml.StoreCommentBean(storeno,
					Util.getWidth(Meishi_Info.this), 600, 0, Meishi_Info.this);
			Message msg = new Message();
			msg.what = 2;
			detailHander.sendMessage(msg);
		}
	}

	/**
	 * Wires the post, review, correction, address and phone controls; onCreate calls it after all
	 * views are found, since the listeners use them.
	 */
	void initOnClick() {
		send_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				account = sharedPreferences.getString("account", "");
				// A null or empty account means nobody is logged in.
				if (account == null || "".equals(account)) {
					// 判断是否已经有弹出对话框
					if (dialog_login == null) {
						dialog_login = Util.showDialog(Meishi_Info.this, "提示",
								"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(Meishi_Info.this, Login.class);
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
					} else if (!dialog_login.isShowing()) {
						dialog_login.show();
					}
				} else {

					// Before the detail reply, mGoodStoreSimple is null, so getStoreName throws;
					// the catch prints the error and no page opens.
					try {
						Intent it = new Intent(Meishi_Info.this,
								PublishActivity.class);
						it.putExtra("storeno", storeno);
						it.putExtra("storename", mGoodStoreSimple.getStoreName());
						startActivity(it);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
		pinjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				account = sharedPreferences.getString("account", "");
				if (account == null || "".equals(account)) {
					// 判断是否已经有弹出对话框
					if (dialog_login == null) {
						dialog_login = Util.showDialog(Meishi_Info.this, "提示",
								"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(Meishi_Info.this, Login.class);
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
					} else if (!dialog_login.isShowing()) {
						dialog_login.show();
					}
				} else if (mGoodStoreSimple != null) {
					Intent it = new Intent(Meishi_Info.this, Meishi_Pinjia.class);
					it.putExtra("storeno", storeno);
					it.putExtra("storename", mGoodStoreSimple.getStoreName());
					try {
						// Sends the first space-separated word of the basic attribute text, e.g.
						// "X Y" gives "X"; if that throws, the extra is left out and the page
						// still opens.
						it.putExtra("AttrTypeBasicStr", mGoodStoreSimple.getAttrTypeBasicStr().split(" ")[0]);

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					startActivity(it);
				}

			}
		});

		jiucuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-reads the account on every tap so that a login made after this page opened
				// is picked up.
				account = sharedPreferences.getString("account", "");
				if (account == null || "".equals(account)) {
					Toast.makeText(Meishi_Info.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
				} else if (popMenu != null) {
					// popMenu is null until the error-kind reply, so earlier taps do nothing.
					popMenu.showAsDropDown(v);
				}
			}
		});

		meishi_info_rel1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// The map page needs the detail's name and coordinates, so the tap is ignored
					// until the detail loads.
					if (mGoodStoreSimple == null)
						return;
					Intent it = new Intent(Meishi_Info.this,
							MapForAddress.class);
					it.putExtra("storeName", mGoodStoreSimple.getStoreName());
					it.putExtra("storeAddress",
							mGoodStoreSimple.getStoreAddress());
					it.putExtra("storeNo", mGoodStoreSimple.getStoreNo());
					it.putExtra("lat", mGoodStoreSimple.getLatitude());
					it.putExtra("log", mGoodStoreSimple.getLongitude());
					System.out.println(mGoodStoreSimple.getLatitude() + ","
							+ mGoodStoreSimple.getLongitude());
					startActivity(it);

			}
		});
		meishi_info_rel2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mGoodStoreSimple == null)
					return;
				// Hyphens are removed, e.g. "0755-1234" becomes "07551234"; ACTION_CALL places the
				// call directly instead of opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"+mGoodStoreSimple.getStoreTel().replace("-", "")));
				startActivity(intent);

			}
		});

	}



/**
 * Runs off the main thread and reports back through detailHander with what 4 only when the submit
 * returns non-null.
 */
class errorSubmitThread extends Thread {
	public void run() {
		reString = WebServiceIml.ErrorSubmit(account,
				errorKindBean.getKindNo(), "", storeno, Meishi_Info.this);
		if (reString != null) {
			Message msg = new Message();
			msg.what = 4;
			detailHander.sendMessage(msg);
		}
	}
}
	/**
	 * Feeds the service grid from mAttrTypeList, the list set by the detail reply.
	 */
	private class FuwuGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from mAttrTypeList when the detail's attribute list is non-null,
			// otherwise 0.
			return mGoodStoreSimple.getAttrTypeList() == null ? 0
					: mAttrTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return (mAttrTypeList != null) ? mAttrTypeList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Rows are inflated once and reused; the holder caches the two views and a per-row
			// image loader.
			if (convertView == null) {
				convertView = View.inflate(Meishi_Info.this,
						R.layout.meishi_info_fuwu_xiangmu_gridview_item, null);

				mHolder = new ViewHolder();
				mHolder.mTextView = (TextView) convertView.findViewById(R.id.fuwu_name);
				mHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.fuwu_tubiao);
				mHolder.mImageView.setScaleType(ScaleType.FIT_XY);
				mHolder.mILoader = new cn.szg.library.util.ImageLoader(Meishi_Info.this);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			if (mAttrTypeList == null)
				return null;
			mHolder.mTextView.setText(mAttrTypeList.get(position).getAppName());
			// Icons load only for entries with a non-empty picture path; load errors are printed
			// and the name still shows.
			if (!TextUtils.isEmpty(mAttrTypeList.get(position).getPicPath())) {	
				if (mHolder.mILoader == null) {
					mHolder.mILoader = new cn.szg.library.util.ImageLoader(
							Meishi_Info.this);
				}
				try {
					mHolder.mILoader.displayImage(mAttrTypeList.get(position).getPicPath().toString(), mHolder.mImageView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
		public class ViewHolder {
			ImageView mImageView;
			TextView mTextView;
			cn.szg.library.util.ImageLoader mILoader;
		}
	}
}
