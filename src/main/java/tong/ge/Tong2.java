/*
 * Gates entry to MainActivity behind coin balances from four offer-wall SDKs, choosing which one
 * to demand from a mode string fetched at startup. onCreate loads stored coins and activation
 * flags from one preferences file, starts each SDK's asynchronous balance query and resolves the
 * mode through replacerun. It then shows a swipeable gallery of six asset images. The SDK
 * callbacks write balances and activation flags back to preferences, and onResume re-reads them. A
 * tap on the first image runs the dialog for the current mode, which either sends the user to an
 * offer wall or, once that provider is activated, opens MainActivity.
 */
package tong.ge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.datouniao.AdPublisher.AppConnect;
import com.datouniao.AdPublisher.GetAmountNotifier;
import com.talrira.game.MainActivity;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.DianJinPlatform.Oriention;
import com.nd.dianjin.webservice.WebServiceListener;
import com.uucun.adsdk.UUAppConnect;
import com.uucun.adsdk.UpdatePointListener;
import com.waps.UpdatePointsNotifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Each implemented interface is one SDK's balance callback. Results reach the activity only
 * through these callbacks and the preferences they commit, never as return values.
 */
public class Tong2 extends Activity implements UpdatePointsNotifier, GetAmountNotifier, UpdatePointListener {
	/**
	 * All four preference handles below open the same "data" file, so their keys must stay
	 * distinct; the prefixes on the keys keep each provider's coin and flag apart.
	 */
	private SharedPreferences sp;
	private SharedPreferences pu_sp;
	private SharedPreferences jin_sp;
	private SharedPreferences joy_sp;
	private boolean joy_isAct;
	int version = 0;
	private ProgressDialog pd;
	private AppConnect appConnectInstance;
	private boolean pu_isAct;
	private boolean isAct;
	private boolean jin_isAct;
	private float coin;// 总金额
	private float jin_coin;
	private int pu_coin;
	private int joy_coin;
	Date now = null;
	Date nowDate = null;
	Date okDay = null;
	InputStream ads = null;
	String fuwuqidizhi = null;
	/**
	 * Set once in replacerun and read on every tap of the first gallery page; recognised values
	 * are "1" to "7", "10" and "11", and any other value makes a tap do nothing.
	 */
	private String isSwith;// 记录要显示的提示对话框类型
	/**
	 * Activation thresholds, one per provider; a reported balance at or above its threshold sets
	 * that provider's activation flag permanently in preferences.
	 */
	private int joy_need = 65;
	private int jin_NEED_COIN = 65;// 激活所需的金币
	private int PU_NEED_COIN = 65;// 激活所需的金币
	private int NEED_COIN = 6;// 激活所需的金币
	Bitmap imgtwo = null;
	Bitmap imgthree = null;
	Bitmap imgfour = null;
	Bitmap imgfive = null;
	Bitmap imgsix = null;
	Bitmap imgseven = null;
	Animation animation = null;
	// Animation 是抖动的动画提示开始
	private FlingGallery mGallery;
	LinearLayout layout = null;// 添加抖动的根视图。
	/**
	 * Only the length of this array matters: it gives the adapter six positions, which must match
	 * the six bitmaps GalleryViewItem indexes by position.
	 */
	private final String[] mLabelArray = { "View2", "View3", "View4", "View5","View6", "View7" };

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All screen touches go to the gallery so swipes anywhere page between the images.
		return mGallery.onGalleryTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏顶部电池信号栏
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Captured once, so the date window check in replacerun uses the moment the activity was
		// created.
		now = new Date();
		nowDate = new Date();
		// Date.setYear takes the year minus 1900 and setMonth is zero-based; nowDate and okDay
		// bound the fixed window that replacerun tests.
		nowDate.setYear(113);
		nowDate.setMonth(0);
		nowDate.setDate(3);
		nowDate.setHours(8);
		nowDate.setMinutes(0);
		okDay = new Date();
		okDay.setYear(113);
		okDay.setMonth(0);
		okDay.setDate(4);
		okDay.setHours(19);
		okDay.setMinutes(0);
		// Stored state is read before each SDK query starts, so a callback arriving later can
		// compare the new balance against the saved coin value.
		joy_sp = getSharedPreferences("data", MODE_PRIVATE);
		joy_isAct = joy_sp.getBoolean("joy_isAct", false);
		UUAppConnect.getInstance(this)
		.initSdk();
		//获取用户当前积分
		joy_coin = joy_sp.getInt("joy_coin", 0);
		DianJinPlatform.initialize(this, 0,
						"YOUR_DIANJIN_APP_KEY");
		jin_sp = getSharedPreferences("data", MODE_PRIVATE);
		jin_isAct = jin_sp.getBoolean("jin_isAct", false);
		jin_coin = jin_sp.getFloat("jin_coin", 0);
		pu_sp = getSharedPreferences("data", MODE_PRIVATE);
		com.waps.AppConnect.getInstance(this);
		pu_isAct = pu_sp.getBoolean("pu_isAct", false);
		pu_coin = pu_sp.getInt("pu_coin", 0);
		// Asynchronous; the reply arrives in getUpdatePoints or getUpdatePointsFailed.
		com.waps.AppConnect.getInstance(this).getPoints(this);
		sp = getSharedPreferences("data", MODE_PRIVATE);
		appConnectInstance = AppConnect.getInstance(this);
		isAct = sp.getBoolean("isAct", false);
		// Asynchronous; the reply arrives in GetAmountResponse or GetAmountResponseFailed.
		appConnectInstance.GetAmount(this);
		coin = sp.getFloat("coin", 0);
		// Shown before replacerun, which dismisses it at its end; replacerun runs on the calling
		// thread, including a network request that may wait up to 4 seconds to connect and 4 more
		// for data.
		pd = ProgressDialog.show(Tong2.this, "请稍后...", "正在加载应用程序...", true,
				false);
		replacerun();
		// Shake hint: the root layout moves 10 pixels horizontally, and CycleInterpolator(20)
		// repeats the move 20 times within the 1000 ms duration.
		animation = new TranslateAnimation(0, 10, 0, 0);
		animation.setDuration(1000);
		animation.setInterpolator(new CycleInterpolator(20));
		try {
			// The .obj assets are decoded as image bitmaps. If one open fails, the IOException
			// skips every later decode, and those bitmaps stay null.
			imgtwo = BitmapFactory.decodeStream(getAssets().open("two.obj"));
			imgthree = BitmapFactory.decodeStream(getAssets()
					.open("three.obj"));
			imgfour = BitmapFactory.decodeStream(getAssets().open("four.obj"));
			imgfive = BitmapFactory.decodeStream(getAssets().open("five.obj"));
			imgsix = BitmapFactory.decodeStream(getAssets().open("six.obj"));
			imgseven = BitmapFactory.decodeStream(getAssets()
					.open("seven.obj"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		mGallery = new FlingGallery(this);
		mGallery.setPaddingWidth(5);
		// The labels are never displayed; getView ignores convertView and builds a fresh
		// GalleryViewItem for each position.
		mGallery.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_list_item_1, mLabelArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				return new GalleryViewItem(getApplicationContext(), position);
			}
		});
		// The same layout is the target of every shake animation started in the click handler.
		layout = new LinearLayout(getApplicationContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams galleryParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		galleryParams.weight = 1;
		layout.addView(mGallery, galleryParams);
		setContentView(layout);

	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onSuccess(String currency, int points) {
		// UU points callback. For example, a report of 40 with the threshold at 65 stores 40. A
		// later report of 70, with 40 stored, sets joy_isAct and spends 70 − 40 = 30 points; zero
		// or negative reports change nothing.
		if (points > 0) {
			if (points < joy_need) {
				Editor joy_editor = joy_sp.edit();
				joy_editor.putInt("joy_coin", points);
				joy_editor.commit();
			} else {
				Editor joy_editor = joy_sp.edit();
				joy_editor.putBoolean("joy_isAct", true);
				joy_editor.commit();
				//当有足够的积分，进行积分兑换功能，兑换后的积分需要从用户服务器的积分中扣掉。
				UUAppConnect.getInstance(this).spendPoints(points-joy_coin,this);
			}
		}
	}

	/**
	 * Called only from getAndHandleBalance on result code 0. Same rule with the float balance: for
	 * example, 30 stores 30, while 80 with 30 stored sets jin_isAct and consumes 50 through
	 * DianJin.
	 */
	private void handleData(float coin) {
		if (coin > 0) {
			if (coin < jin_NEED_COIN) {
				Editor joy_editor = jin_sp.edit();
				joy_editor.putFloat("jin_coin", coin);
				joy_editor.commit();
			} else {
				Editor joy_editor = jin_sp.edit();
				joy_editor.putBoolean("jin_isAct", true);
				joy_editor.commit();
				DianJinPlatform.consume(Tong2.this, coin-jin_coin,
						new WebServiceListener<Integer>() {
							@Override
							public void onResponse(int res, Integer entity) {
							}
						});
			}
		}
	}

	/**
	 * Asynchronous: callers that read jin_coin right after this call get the previously stored
	 * value, not the balance being fetched.
	 */
	private void getAndHandleBalance() {
		DianJinPlatform.getBalance(Tong2.this,
				new WebServiceListener<Float>() {
					@Override
					public void onResponse(int resCode, Float coin) {
						// Any non-zero result code is ignored, leaving stored coins and flags
						// unchanged.
						switch (resCode) {
						case 0:
							handleData(coin);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public void getUpdatePoints(String currency, int points) {
		if (points > 0) {
			if (points < PU_NEED_COIN) {
				Editor pu_editor = pu_sp.edit();
				pu_editor.putInt("pu_coin", points);
				pu_editor.commit();
			} else {
				Editor pu_editor = pu_sp.edit();
				pu_editor.putBoolean("pu_isAct", true);
				pu_editor.commit();
				com.waps.AppConnect.getInstance(this).spendPoints(points-pu_coin,
						this);
			}
		}

	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	@Override
	protected void onResume() {
		// Flags are re-read because the callbacks commit to preferences but never update these
		// fields; only providers not yet activated are queried again. On first launch this follows
		// onCreate, so some queries are issued twice.
		isAct = sp.getBoolean("isAct", false);
		pu_isAct = pu_sp.getBoolean("pu_isAct", false);
		jin_isAct = jin_sp.getBoolean("jin_isAct", false);
		joy_isAct = joy_sp.getBoolean("joy_isAct", false);
		if (isAct == false) {
			appConnectInstance.GetAmount(this);
		}
		if (pu_isAct == false) {
			com.waps.AppConnect.getInstance(this).getPoints(this);
		}
		if (jin_isAct == false) {
			getAndHandleBalance();
		}
		if (joy_isAct == false) {
			UUAppConnect.getInstance(this).getPoints(this);
		}
		super.onResume();
	}

	@Override
	public void GetAmountResponse(String currency, float amount) {
		// Unlike the other callbacks, reaching NEED_COIN only sets isAct and spends nothing; for
		// example, 3 stores coin 3, while 6 or more sets isAct.
		if (amount > 0) {
			if (amount < NEED_COIN) {
				Editor editor = sp.edit();
				editor.putFloat("coin", amount);
				editor.commit();
			} else {
				Editor editor = sp.edit();
				editor.putBoolean("isAct", true);
				editor.commit();
			}
		}
	}

	@Override
	public void GetAmountResponseFailed(String error) {
	}

	/**
	 * Unlike GetAmountResponse, this also clears isAct when the amount is below NEED_COIN, and
	 * stores the amount even when it is zero or less; for example, 0 stores coin 0 and clears
	 * isAct.
	 */
	public void GetSpendResponse(String currency, float amount) {
		if (amount > 0) {
			if (amount < NEED_COIN) {

				Editor editor = sp.edit();
				editor.putFloat("coin", amount);
				editor.putBoolean("isAct", false);
				editor.commit();
			} else {
				Editor editor = sp.edit();
				editor.putBoolean("isAct", true);
				editor.commit();
			}
		} else {
			Editor editor = sp.edit();
			editor.putFloat("coin", amount);
			editor.putBoolean("isAct", false);
			editor.commit();

		}
	}

	public void GetSpendResponseFailed(String error) {
	}

	/**
	 * Resolves isSwith. The asset holds the server address, the server's response body becomes the
	 * mode, and only an empty result falls back to the local date window.
	 */
	public void replacerun() {
		// 从assets目录下读取服务器地址
		try {
			ads = getAssets().open("ads.obj");
		} catch (IOException e) {
			e.printStackTrace();
		}
		/* 把流组成一个String字符串并赋值给 fuwuqidizhi变量 */
		fuwuqidizhi = inputStream2String(ads);
		// getServiceDate returns "" on any exception, non-200 status or empty entity, so all of
		// these lead to the fallback below.
		isSwith = getServiceDate(fuwuqidizhi);
		if ((isSwith == null) || "".equals(isSwith)) {
			// Both comparisons are strict, so a creation time exactly on either bound gets "4";
			// inside the window the mode is "1", which lets the user continue without coins.
			if (now.before(okDay) && now.after(nowDate)) {
				isSwith = "1";
			} else {
				isSwith = "4";
			}
		}
		pd.dismiss();
	}

	/**
	 * Sends a bodyless POST to the given URL with 4000 ms connection and socket timeouts. It
	 * returns the whole response body only for status 200, and "" otherwise.
	 */
	public String getServiceDate(String url) {
		String data = "";
		// HttpParams:HTTP请求参数
		HttpParams httpParameters = new BasicHttpParams();
		// setConnectionTimeout：设置连接超时时间
		int timeoutConnection = 4000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// setSoTimeout：设置 Socket 超时时间
		int timeoutSocket = 4000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// 请求HTTP连接
		HttpClient client = new DefaultHttpClient(httpParameters);
		try {
			// POST请求
			HttpPost request = new HttpPost(new URI(url));
			// 执行请求，获取服务器返回的数据
			HttpResponse respones = client.execute(request);
			// 判断返回状态是否正常
			if (respones.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = respones.getEntity();
				if (entity != null) {
					data = EntityUtils.toString(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Lines are appended without separators, so a file holding "ab" and "cd" on two lines yields
	 * "abcd"; a read error keeps whatever was read before it.
	 */
	String inputStream2String(InputStream is) {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	// Tong2 中的成员类，直接访问Tong2对象中的layout变量等变量和方法
	private class GalleryViewItem extends TableLayout {
		/**
		 * Holds the single full-size image for this page.
		 */
		ImageView iv = null;

		/**
		 * iID is the adapter position, 0 to 5, which selects the bitmap in the same order as the
		 * image fields; a null bitmap leaves the page blank.
		 */
		public GalleryViewItem(Context context, int iID) {
			super(context);
			Bitmap[] images = new Bitmap[] { imgtwo, imgthree, imgfour, imgfive,imgsix, imgseven };
			setOrientation(LinearLayout.VERTICAL);
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			iv = new ImageView(context);
			iv.setImageBitmap(images[iID]);
			addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// Only position 0 gets a click listener; the other five pages just show their image.
			switch (iID) {
			default:
				break;
			case 0:
				this.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dispatch on the mode: "1" offers an optional offer wall or lets the user
						// through. "2", "3", "4" and "10" show a coin dialog for one provider
						// without checking its flag. "5", "6", "7" and "11" open MainActivity once
						// that provider's flag is set, and otherwise show the dialog.
						if (isSwith.equals("1")) {
							AlertDialog.Builder builder = new Builder(
									Tong2.this);
							builder.setCancelable(true);
							builder.setTitle("亲，有好东西哦！");
							builder.setPositiveButton("进去看看",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											DianJinPlatform
													.showOfferWall(
															Tong2.this,
															Oriention.SENSOR,
															OfferWallStyle.BLUE);
										}
									});
							// This button enters MainActivity with no coin or activation check.
							builder.setNeutralButton("下次再说",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent theMain = new Intent(
													Tong2.this,
													MainActivity.class);
											 startActivity(theMain);
											 finish();
											 // VERSION.SDK is the API level as a string.
											 // overridePendingTransition needs level 5 or higher
											 // and applies to the transition started just above,
											 // even though finish was called first.
											 version = Integer.valueOf(android.os.Build.VERSION.SDK); // 取得SDK版本
											 if (version >= 5) {
											 overridePendingTransition(android.R.anim.fade_in,
											 android.R.anim.fade_out); // 淡入淡出效果
											 }
										}
									});
							builder.create().show();

						} else {
							if (isSwith.equals("2")) {
								// Shake first to draw attention, then start a balance refresh
								// whose result only updates stored values later.
								layout.startAnimation(animation);

								getAndHandleBalance();
								// Read immediately after the asynchronous refresh, so the dialog
								// shows the last stored DianJin balance.
								jin_coin = jin_sp.getFloat("jin_coin", 0);
								AlertDialog.Builder builder = new Builder(
										Tong2.this);
								builder.setCancelable(true);
								builder.setTitle("温馨提示");
								builder.setMessage("      对不起，您当前的金币为:"
										+ jin_coin + "，无法进行本操作！永久激活仅需"
										+ jin_NEED_COIN
										+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
								builder.setPositiveButton("免费获取金币",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												DianJinPlatform
														.showOfferWall(
																Tong2.this,
																Oriention.SENSOR,
																OfferWallStyle.BLUE);
											}
										});
								builder.create().show();
							} else {
								if (isSwith.equals("3")) {
									layout.startAnimation(animation);
									// The waps refresh is asynchronous as well, so pu_coin below
									// is the value stored by an earlier callback.
									com.waps.AppConnect.getInstance(Tong2.this)
											.getPoints(Tong2.this);
									pu_coin = pu_sp.getInt("pu_coin", 0);
									AlertDialog.Builder builder = new Builder(
											Tong2.this);
									builder.setTitle("温馨提示");
									builder.setMessage("      对不起，您当前的金币为:"
											+ pu_coin + "，无法进行本操作！永久激活仅需"
											+ PU_NEED_COIN
											+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
									builder.setPositiveButton("免费获取金币",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													com.waps.AppConnect
															.getInstance(
																	Tong2.this)
															.showOffers(
																	Tong2.this);
												}
											});
									builder.create().show();
								} else {
									if (isSwith.equals("4")) {
										layout.startAnimation(animation);
										// Same ordering: the balance request is sent, but the
										// dialog text uses the coin value already stored.
										appConnectInstance.GetAmount(Tong2.this);
										coin = sp.getFloat("coin", 0);
										AlertDialog.Builder builder = new Builder(
												Tong2.this);
										builder.setTitle("温馨提示");
										builder.setMessage("      对不起，您当前的金币为:"
												+ coin + "，无法进行本操作！永久激活仅需"
												+ NEED_COIN
												+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
										builder.setPositiveButton("免费获取金币",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														appConnectInstance
																.ShowAdsOffers();
													}
												});
										builder.create().show();
									} else {
										if (isSwith.equals("5")) {
											// Re-read from preferences because handleData commits
											// jin_isAct without touching the field.
											jin_isAct = jin_sp.getBoolean(
													"jin_isAct", false);
											if (jin_isAct == false) {
												layout.startAnimation(animation);
												getAndHandleBalance();
												jin_coin = jin_sp.getFloat(
														"jin_coin", 0);
												AlertDialog.Builder builder = new Builder(
														Tong2.this);
												builder.setCancelable(true);
												builder.setTitle("温馨提示");
												builder.setMessage("      对不起，您当前的金币为:"
														+ jin_coin
														+ "，无法进行本操作！永久激活仅需"
														+ jin_NEED_COIN
														+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
												builder.setPositiveButton(
														"免费获取金币",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																DianJinPlatform
																		.showOfferWall(
																				Tong2.this,
																				Oriention.SENSOR,
																				OfferWallStyle.BLUE);
															}
														});
												builder.create().show();
											} else {
												// finish removes this gate from the back stack, so
												// Back from MainActivity does not return here.
												Intent theMain = new Intent(
														Tong2.this,
														MainActivity.class);
												startActivity(theMain);
												finish();
											}
										} else {
											if (isSwith.equals("6")) {
												layout.startAnimation(animation);
												// Re-read for the same reason: getUpdatePoints
												// writes pu_isAct only to preferences.
												pu_isAct = pu_sp.getBoolean(
														"pu_isAct", false);
												if (pu_isAct == false) {
													com.waps.AppConnect
															.getInstance(
																	Tong2.this)
															.getPoints(
																	Tong2.this);
													pu_coin = pu_sp.getInt(
															"pu_coin", 0);
													AlertDialog.Builder builder = new Builder(
															Tong2.this);
													builder.setTitle("温馨提示");
													builder.setMessage("      对不起，您当前的金币为:"
															+ pu_coin
															+ "，无法进行本操作！永久激活仅需"
															+ PU_NEED_COIN
															+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
													builder.setPositiveButton(
															"免费获取金币",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	com.waps.AppConnect
																			.getInstance(
																					Tong2.this)
																			.showOffers(
																					Tong2.this);
																}
															});
													builder.create().show();
												} else {
													Intent theMain = new Intent(
															Tong2.this,
															MainActivity.class);
													startActivity(theMain);
													finish();
												}
											} else {
												if (isSwith.equals("7")) {
													// GetAmountResponse and GetSpendResponse write isAct
													// only to preferences, so the field may be stale
													// until this read.
													isAct = sp.getBoolean(
															"isAct", false);
													if (isAct == false) {
														layout.startAnimation(animation);
														appConnectInstance
																.GetAmount(Tong2.this);
														coin = sp.getFloat(
																"coin", 0);
														AlertDialog.Builder builder = new Builder(
																Tong2.this);
														builder.setTitle("温馨提示");
														builder.setMessage("      对不起，您当前的金币为:"
																+ coin
																+ "，无法进行本操作！永久激活仅需"
																+ NEED_COIN
																+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
														builder.setPositiveButton(
																"免费获取金币",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		appConnectInstance
																				.ShowAdsOffers();
																	}
																});
														builder.create().show();
													} else {
														Intent theMain = new Intent(
																Tong2.this,
																MainActivity.class);
														startActivity(theMain);
														finish();
													}
												} else {
													if (isSwith.equals("10")) {
														// Unlike "11", this mode never checks joy_isAct and
														// shows the joy_coin field, which was last loaded in
														// onCreate or in an earlier "11" tap.
														layout.startAnimation(animation);
														UUAppConnect.getInstance(Tong2.this)
																.getPoints(Tong2.this);
														AlertDialog.Builder builder = new Builder(
																Tong2.this);
														builder.setTitle("温馨提示");
														builder.setMessage("      对不起，您当前的金币为:"
																+ joy_coin
																+ "，无法进行本操作！永久激活仅需"
																+ joy_need
																+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
														builder.setPositiveButton(
																"免费获取金币",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		UUAppConnect.getInstance(Tong2.this)
																				.showOffers();
																	}
																});
														builder.create().show();	
													} else {
														if (isSwith.equals("11")) {
															joy_isAct = joy_sp.getBoolean(
																	"joy_isAct", false);
															if (joy_isAct == false) {
																layout.startAnimation(animation);
																UUAppConnect.getInstance(Tong2.this)
																		.getPoints(Tong2.this);
																// sp and joy_sp open the same "data" file, so this
																// reads the same stored UU balance.
																joy_coin =sp.getInt("joy_coin", 0);
																AlertDialog.Builder builder = new Builder(
																		Tong2.this);
																builder.setTitle("温馨提示");
																builder.setMessage("      对不起，您当前的金币为:"
																		+ joy_coin
																		+ "，无法进行本操作！永久激活仅需"
																		+ joy_need
																		+ "个金币，可以通过下载精品应用免费获取金币，为确保到账，安装后请启动一次！");
																builder.setPositiveButton(
																		"免费获取金币",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				UUAppConnect.getInstance(Tong2.this)
																						.showOffers();
																			}
																		});
																builder.create().show();
															} else {
																// Reached only when onSuccess has already committed
																// joy_isAct for this user.
																Intent theMain = new Intent(
																		Tong2.this,
																		MainActivity.class);
																startActivity(theMain);
																finish();
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				});
				// Ends case 0; every other position falls to the default and has no click
				// behaviour.
				break;
			}
		}
	}
}
