/*
 * Lets the user buy packs of tutoring credits through Play in-app billing. onCreate sorts the
 * tutoring products by credit count, binds the billing service and pages one card fragment per
 * product. Each card shows its pack price, a discount against a reference price and a per-credit
 * price. A tap on a card's button makes that card currentFrag and starts a buy intent, and the
 * activity hands every result back to currentFrag. On success the card starts SavePurchaseTask,
 * which posts the receipt to the server, consumes the purchase and adds the credits to the stored
 * preferences.
 */
package com.fennotra.news.view.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.HitBuilders;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.api.VoxyApiHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.Preferences;
import com.fennotra.news.model.UserEventPageView;
import com.fennotra.news.model.VoxyProduct;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.fragment.PostConversionDialogFragment;
import com.fennotra.news.view.fragment.VoxyFragment;

import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TutoringUpgradeActivity extends ActionBarFragmentActivity {

	/**
	 * Null until onServiceConnected runs, and null again after a disconnect. Both the buy call and
	 * the consume call go through it.
	 */
	IInAppBillingService mService;
	/**
	 * The card whose buy button was tapped last; activity results are forwarded only to it.
	 */
	private Fragment currentFrag;
	ViewPager pager;
	IconPageIndicator indicator;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// There is no super call: every result goes to the tapped card, which checks the request
		// code itself. Results that arrive before any tap are dropped.
		if (currentFrag != null) {
			currentFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	private ArrayList<VoxyProduct> productList = new ArrayList<VoxyProduct>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutoring_upgrade);
		setTitle(getString(R.string.upgradetitle));
		pager = (ViewPager)findViewById(R.id.pager);

		productList = ((AppController)getApplicationContext()).getTutoringProducts();
		// Sorts by tutoring credits, largest first, so the pages run from the biggest pack to the
		// smallest. Equal counts keep their order because Collections.sort is stable.
		Collections.sort(productList, new Comparator<VoxyProduct>(){

			@Override
			public int compare(VoxyProduct o, VoxyProduct o2) { 
				return o.getTutoringCredits() > o2.getTutoringCredits() ?  -1 : o.getTutoringCredits() < o2.getTutoringCredits() ? 1 : 0;
			}

		});

		// After the descending sort, the last product has the fewest credits. Its cached price
		// becomes the reference price that every card compares against. An empty product list
		// throws here.
		String fullPrice = CacheManager.getInstance(getApplicationContext()).getPrice(productList.get(productList.size() - 1).getProductCode());

		TutorCreditAdapter adapter = new TutorCreditAdapter(getSupportFragmentManager(), fullPrice);
		pager.setAdapter(adapter);

		indicator = (IconPageIndicator)findViewById(R.id.titles);
		indicator.setViewPager(pager);


		TextView benefitBodyTextView = (TextView) findViewById(R.id.text_personalizedBenefitsBody);
		benefitBodyTextView.setText(String.format(getString(R.string.personalizedBenefitsBody),
				getString(R.string.app_name)));

		// Binds Play's billing service explicitly by package. mService stays null until the
		// connection callback, so a tap before then fails inside onSubscribe's try block.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		AppController.get().getTracker().send(new HitBuilders.EventBuilder()
		.setCategory("Conversion")
		.setAction("Conversion Compare Plans")
		.setLabel("Conversion Compare Tutor")
		.setValue(0L)
		.build());
	}

	public class TutorCreditAdapter extends FragmentPagerAdapter implements IconPagerAdapter{

		String full;

		public TutorCreditAdapter(FragmentManager fm, String fullPrice) {
			super(fm);
			full = fullPrice;
		}

		@Override
		public float getPageWidth(int position) {
			// Each page takes three quarters of the pager width, so part of the next card stays
			// visible.
			return .75f;
		}

		@Override
		public Fragment getItem(int i) {
			// The page index is passed along so each card can build its own request code.
			return new TutorCreditFragment(productList.get(i), i, full);
		}

		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pages show no titles; the IconPageIndicator draws the same icon for every page
			// instead.
			return "";
		}

		@Override
		public int getIconResId(int index) {
			return R.drawable.icon_indicator;
		}

		// Static, as the fragment manager requires of a fragment class; it reaches its activity
		// through activity().
		public static class TutorCreditFragment extends VoxyFragment {
			/**
			 * Position in the pager; index+1005 is this card's billing request code.
			 */
			int index;
			VoxyProduct product;
			String fullPrice;
			private boolean mShowingBack;
			// This is the amount that the user will pay, in dollars and cents
			// Defaults to zero, gets set in onActivityCreated
			private double actualDiscountedPrice = 0.0;

			public TutorCreditFragment(){

			}

			public TutorCreditFragment(VoxyProduct voxyProduct, int index,
					String full) {
				product = voxyProduct;
				fullPrice = full;
				this.index = index;
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Keeps this instance across configuration changes, so product, fullPrice and
				// index are not lost. Only the argument constructor sets those fields.
				setRetainInstance(true);
			}

			private TutoringUpgradeActivity activity() {
				return (TutoringUpgradeActivity) getActivity();
			}

			public void onFlip(){

				if (mShowingBack) {
					showFront();
				} else {
					showBack();
				}
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
				View v = inflater.inflate(R.layout.tutoring_upgrade_card, container, false);

				View.OnClickListener clicker = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.upbutton:
							// Recorded before the purchase starts, so the activity knows which
							// card to hand the result to.
							activity().currentFrag = TutorCreditFragment.this;
							onSubscribe();
							break;
						default:
							break;
						}
					}
				};

				v.findViewById(R.id.upbutton).setOnClickListener(clicker);

				return v;
			}

			private void showBack() {

			}

			public void onSubscribe(){
				try {
					// Uses billing API version 3, a one-time "inapp" item and an empty developer
					// payload. A null mService throws here, and the catch turns that into the
					// GENERIC_ISSUE event below.
					Bundle buyIntentBundle = activity().mService.getBuyIntent(3, activity().getPackageName(), 
							product.getProductCode(), "inapp",
							"");
					// RESPONSE_CODE 0 means the buy intent was created; any other code falls
					// through to the issue event.
					if(buyIntentBundle.getInt("RESPONSE_CODE") == 0){

						VoxyApiHelper.INSTANCE.firePageViewEvent(new UserEventPageView(getActivity(), "payment_tutoring", product.getProductCode(), "payment_tutoring"));

						PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");

						// The flow is started from the activity, so the result arrives in the
						// activity's onActivityResult and is forwarded through currentFrag. The
						// card at index 2 uses request code 1007.
						activity().startIntentSenderForResult(buyIntent.getIntentSender(), index+1005,
								new Intent(), Integer.valueOf(0), Integer.valueOf(0),
								Integer.valueOf(0));
						return; // all good, don't fire the tracking event
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppController.get().getTracker().send(new HitBuilders.EventBuilder()
				.setCategory("development")
				.setAction("payment")
				.setLabel("GENERIC_ISSUE")
				.setValue(0L)
				.build());
			}

			private void showFront() {

			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Only results carrying this card's request code are handled here; all others go
				// to the default handling.
				if (requestCode == index+1005) {
					if (resultCode == Activity.RESULT_OK) {
						AppController.get().getTracker().setScreenName("Post Compare");
						AppController.get().getTracker().send(new HitBuilders.AppViewBuilder().build());
						AppController.get().getTracker().send(new HitBuilders.EventBuilder()
						.setCategory("development")
						.setAction("payment")
						.setLabel("success")
						.setValue(0L)
						.build());

						AppController.get().getTracker().send(new HitBuilders.EventBuilder()
						.setCategory("payment")
						.setAction("attempt")
						.setLabel("success")
						.setValue(0L)
						.build());

						// The purchase data is a JSON string holding productId, purchaseToken and
						// orderId. A missing key raises a JSONException, which is swallowed, so
						// the later steps, including saving the purchase, are skipped.
						String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

						try{ 
							JSONObject jo = new JSONObject(purchaseData); 
							String sku = jo.getString("productId"); 
							AppController.get().getTracker().send(new HitBuilders.EventBuilder()
							.setCategory("Conversion")
							.setAction("Conversion Success")
							.setLabel(sku)
							.setValue(0L)
							.build());

							String token = jo.getString("purchaseToken");
							String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

							// credit the count of the purchased product, not of the last page laid out
							int start = product.getProductCode().indexOf("_") + 1;
							// Takes the number between the first and second underscore of the
							// product code, so "a_5_b" gives 5. A code with no second underscore
							// makes substring throw.
							int end = product.getProductCode().indexOf("_", start);
							// SavePurchaseTask.onPostExecute reads creditCount, so it must be set
							// before the task starts.
							activity().creditCount = Integer.parseInt(product.getProductCode().substring(start, end));

							// Arguments are passed in the order the task reads them: signature,
							// purchase JSON, then token.
							SavePurchaseTask spt = activity().new SavePurchaseTask();
							spt.execute(dataSignature, purchaseData, token);
							AppController.get().getTracker().send(new HitBuilders.TransactionBuilder()
							.setTransactionId(jo.getString("orderId"))
							.setAffiliation("Google Play")
							.setRevenue((long) (actualDiscountedPrice*1000000)) //Convert dollars to microdollars
							.setTax(0.0)
							.setShipping(0.0)
							.build()
							);

							AppController.get().getTracker().send(new HitBuilders.ItemBuilder()
							.setTransactionId(jo.getString("orderId"))
							.setName(sku)
							.setSku(sku)
							.setCategory("Subscription")
							.setPrice((long) (actualDiscountedPrice*1000000)) //Convert dollars to microdollars
							.setQuantity(1L)
							.build());

						}catch(JSONException e) { 

						}

					}
					else{
						// RESPONSE_CODE 1 counts as the user cancelling. Any other non-OK result,
						// including a missing extra, is logged as a failure along with its code.
						if(data.getIntExtra("RESPONSE_CODE", 1337) == 1){
							AppController.get().getTracker().send(new HitBuilders.EventBuilder()
							.setCategory("payment")
							.setAction("attempt")
							.setLabel("canceled")
							.setValue(0L)
							.build());
						}
						else{
							AppController.get().getTracker().send(new HitBuilders.EventBuilder()
							.setCategory("payment")
							.setAction("attempt")
							.setLabel("failure")
							.setValue(0L)
							.build());

							AppController.get().getTracker().send(new HitBuilders.EventBuilder()
							.setCategory("development")
							.setAction("payment_failure")
							.setLabel(Integer.toString(data.getIntExtra("RESPONSE_CODE", 1337)))
							.setValue(data.getIntExtra("RESPONSE_CODE", 0))
							.build());
						}
					}
				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}



			@Override
			public void onActivityCreated(Bundle savedInstanceState) {
				super.onActivityCreated(savedInstanceState);
				getView().findViewById(R.id.goalHolder).bringToFront();

				VoxyApiHelper.INSTANCE.firePageViewEvent(new UserEventPageView(getActivity(), product.getProductCode(), "compare_tutoring"));

				// The card title is the credits plural string, formatted with the count parsed
				// from the product code.
				String description = getStringForSku(product.getProductCode());
				((TextView)getView().findViewById(R.id.fronttitle)).setText(description);

				String discounted = CacheManager.getInstance(activity().getApplicationContext()).getPrice(product.getProductCode());

				// When the pack's cached price equals the reference price there is no discount to
				// show, so the percent-off line is hidden.
				if(discounted.equals(fullPrice)){
					((TextView)getView().findViewById(R.id.percentOff)).setVisibility(View.GONE);
				}

				((TextView)getView().findViewById(R.id.totalPrice)).setText(getString(R.string.totalPrice) + " " + discounted);

				// Keeps only digits, dots and commas, so "$45.00" gives "45.00". This exact
				// substring is later swapped for the per-credit amount, which keeps the currency
				// symbol around it.
				String discountedValue = discounted.replaceAll("[^\\d.,]","");

				// Stays 0.0 if parsing fails, as does actualDiscountedPrice. That sends the card
				// to the branch that hides both price lines.
				double actualFullPrice = 0.0;

				try {
					// price strings may use commas as decimal separators
					actualDiscountedPrice = Double.parseDouble(discounted.replace(",", ".").replaceAll("[^\\d.]","").trim());

					actualFullPrice = Double.parseDouble(fullPrice.replace(",", ".").replaceAll("[^\\d.]","").trim());
					// The reference price is multiplied by this pack's credits, so "$10.00" and 5
					// credits give 50.0.
					actualFullPrice = actualFullPrice * product.getTutoringCredits();

				} catch (Exception e) {
					// a price was not parsable
				}

				// Both prices must parse to nonzero values, which also keeps the division below
				// from being by zero.
				if (actualDiscountedPrice != 0.0 && actualFullPrice != 0.0) {

					// The percentage is truncated to an int: 45.0 against 50.0 gives 100 - 90 =
					// 10.
					int discount = ((int) (100 - 100 * (actualDiscountedPrice/actualFullPrice)));

					String rawString = fullPrice + " " + discount + getString(R.string.percentOff);
					SpannableStringBuilder ssb = new SpannableStringBuilder(rawString);
					// The reference price part is struck through, and everything after the
					// following space is bold.
					ssb.setSpan(new android.text.style.StrikethroughSpan(),0,fullPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb.setSpan(new android.text.style.StyleSpan(Typeface.BOLD),fullPrice.length() + 1,rawString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					((TextView)getView().findViewById(R.id.percentOff)).setText(ssb);

					DecimalFormat df = new DecimalFormat("####0.00");

					// setRoundingMode needs API 9; below that, the format's default rounding
					// applies.
					if (Build.VERSION.SDK_INT >= 9) {
						// DOWN truncates, so 10.00 over 3 credits shows 3.33 and 20.00 over 3
						// shows 6.66.
						df.setRoundingMode(RoundingMode.DOWN);
					}
					// Same underscore parse as in onActivityResult. Each laid-out card overwrites
					// creditCount with its own count.
					int index = product.getProductCode().indexOf("_") + 1;
					int index2 = product.getProductCode().indexOf("_", index);
					int idx = Integer.parseInt(product.getProductCode().substring(index, index2));
					// Per-credit price: "$45.00" over 5 credits reads "Per credit: $9.00".
					activity().creditCount = idx;
					((TextView)getView().findViewById(R.id.monthlyPrice)).setText(getString(R.string.perCreditPrice) + " " + discounted.replace(discountedValue, df.format(actualDiscountedPrice / activity().creditCount)));
				}
				else{
					// Unparsable or zero prices hide both the per-credit line and the percent-off
					// line.
					getView().findViewById(R.id.monthlyPrice).setVisibility(View.GONE);
					getView().findViewById(R.id.percentOff).setVisibility(View.GONE);
				}

			}

			/**
			 * Parses the credit count from the product code the same way, and uses it as both the
			 * plural quantity and the format argument.
			 */
			private String getStringForSku(String product_code) {
				int index = product_code.indexOf("_") + 1;
				int index2 = product_code.indexOf("_", index);
				int idx = Integer.parseInt(product_code.substring(index, index2));
				return getResources().getQuantityString(R.plurals.credits, idx, idx);
			} 

		}
	}

	/**
	 * Count of the pack being bought. The cards write it, and it is added to the stored credit
	 * balance once the server accepts the receipt.
	 */
	private int creditCount;
	/**
	 * doInBackground posts the receipt and then consumes the purchase off the main thread.
	 * onPostExecute updates credits and shows the outcome on the main thread.
	 */
	public class SavePurchaseTask extends AsyncTask<String, Void, Boolean>{

		@Override
		protected Boolean doInBackground(String... params) {
			// after the receipt is accepted, consume the purchase with its token
			boolean response = sendPost(params[0], params[1]);
			if(response){
				try {
					// Consuming the purchase lets the same pack be bought again. A failed consume
					// is only logged, and the task still reports success.
					mService.consumePurchase(3, getPackageName(), params[2]);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				return true;
			}
			return false;
		}

		/**
		 * Builds the receipt JSON with signature, data and type "inapp", and sends it as the form
		 * field "receipt" to the paywall/pay path. The boolean from Utility.sendPost decides
		 * whether the purchase counts as saved.
		 */
		private boolean sendPost(String signature, String data) {
			JSONObject object = new JSONObject();
			try{
				object.put("signature", signature);
				object.put("data", data);
				object.put("type", "inapp");
			} catch (Exception e){
			}

			URL url = null;
			try {
				url = new URL(Vars.DEFAULT_URL + "paywall/pay");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} 

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			urlParameters.add(new BasicNameValuePair("receipt", object.toString()));

			return Utility.sendPost(url, urlParameters, getApplicationContext());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result){
				Preferences preferences = ((AppController) TutoringUpgradeActivity.this.getApplicationContext()).getPreferences();
				// Adds the purchased count to the stored balance, so 2 available plus a 5-credit
				// pack gives 7, then writes the preferences back.
				preferences.setAvailableTutoringCredits(preferences.getAvailableTutoringCredits() + creditCount);
				((AppController) TutoringUpgradeActivity.this.getApplicationContext()).setPreferences(preferences);
				PostConversionDialogFragment postConversionDialogFragment = new PostConversionDialogFragment();
				postConversionDialogFragment.tutorConversion = true;
				postConversionDialogFragment.show(getSupportFragmentManager(), "postconversion");
				Toast.makeText(TutoringUpgradeActivity.this, getString(R.string.paymentSuccess), Toast.LENGTH_LONG).show();
			}
			else{
				// A rejected receipt shows the failure toast, and the purchase is left unconsumed.
				Toast.makeText(TutoringUpgradeActivity.this, getString(R.string.paymentFailure), Toast.LENGTH_LONG).show();
			}
		}
	}

}
