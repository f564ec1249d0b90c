/*
 * Lets the user look up a traceability record either by typing a code or by scanning a QR code,
 * then opens the result in WebViewActivity. A typed code within the length bounds is sent to
 * Service.queryBatchID. A batch id that comes back is appended to baseURL, and an empty or "null"
 * reply shows a not-found toast. A scanned result's display text is opened directly as a URL.
 * canInput is false while a query runs, and all queries are disposed when the fragment stops.
 */
package tc.agri.qtf;

import android.app.Fragment;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureFragment;
import com.google.zxing.client.android.result.ExternalResultHandler;
import com.google.zxing.client.result.ParsedResult;

import io.reactivex.functions.Consumer;

import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriQtfQueryTraceabilityBinding;
import tc.base.ui.WebViewActivity;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;

public final class QueryTraceabilityFragment extends Fragment {
	/**
	 * Both bounds are inclusive: a 13- or 20-character code is sent, while a 12- or 21-character
	 * code is rejected locally.
	 */
	@Keep
	public static final int CODE_MIN_LENGTH = 13;
	@Keep
	public static final int CODE_MAX_LENGTH = 20;
	@Keep
	public final ObservableField<CharSequence> traceabilityCode = new ObservableField<>();
	/**
	 * Cleared while a query is in flight and restored when it ends, whether it succeeds or fails.
	 */
	@Keep
	public final ObservableBoolean canInput = new ObservableBoolean();
	static final String baseURL = "http://traceability.example/AgriProTraceability/m_TraceMobile/m_Index.html?batchid=";

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		FragmentTcAgriQtfQueryTraceabilityBinding binding = FragmentTcAgriQtfQueryTraceabilityBinding
				.inflate(inflater, container, false);
		// Hands this fragment to the layout binding so the layout can reach its public fields and
		// listener.
		binding.setFragment(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().setTitle(R.string.title_tc_agri_qtf);
		canInput.set(true);

		// The scanner is looked up in this fragment's manager first. If it is not found there, it
		// is looked up in the child manager, which exists only from API 17 (JELLY_BEAN_MR1) on.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.QRCodeScan);
		if (fragment == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			fragment = getChildFragmentManager().findFragmentById(R.id.QRCodeScan);
		}
		// The scan handler is attached only if the scanner is a CaptureFragment; otherwise
		// scanning opens nothing here.
		if (fragment instanceof CaptureFragment) {
			((CaptureFragment) fragment).setExternalResultHandler(handler);
		}
	}

	/**
	 * Returns true only when a query was started, so an out-of-range or null code leaves the
	 * editor action unconsumed.
	 */
	public boolean willSearchTraceabilityFile(final TextView v, int actionId, KeyEvent event) {
		boolean rtn = false;
		CharSequence code = traceabilityCode.get();
		if (code != null && code.length() >= CODE_MIN_LENGTH && code.length() <= CODE_MAX_LENGTH) {
			disposables.add(Service.queryBatchID(code)
					.doOnSubscribe(BindingUtils.set(canInput, false))
					.doFinally(BindingUtils.set(canInput, true))
					.subscribe(new Consumer<String>() {
						@Override
						public void accept(String code) throws Exception {
							// An empty reply, or the literal text "null" in any case, counts as no
							// matching batch.
							if (!TextUtils.isEmpty(code)&& !"null".equalsIgnoreCase(code)) {
								openURL(baseURL + code);
							}else{
								Toast.makeText(v.getContext(),"不存在该溯源码。请重新输入。", Toast.LENGTH_LONG).show();
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// A failed request shows a retry message instead of the not-found one.
							Toast.makeText(v.getContext(),"查询失败，请稍后重试。", Toast.LENGTH_LONG).show();
						}
					}));
			// True once the request is started, whatever its later outcome.
			rtn = true;
		}
		return rtn;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels a pending lookup so its callbacks cannot open a page or show a toast after the
		// fragment stops.
		disposables.disposeAll();
	}

	@NonNull
	final private ExternalResultHandler handler = new ExternalResultHandler() {
		@Override
		public void handleResult(ParsedResult result) {
			// The scanned text is used as the full URL, with no baseURL prepended.
			openURL(result.getDisplayResult());
		}
	};

	private final Disposables disposables = new Disposables();
	private void openURL(@NonNull String url) {
		// Every URL goes through DDNSUtil.fix before it is parsed and opened.
		startActivity(new Intent(getActivity(), WebViewActivity.class)
				.setData(Uri.parse(tc.android.util.DDNSUtil.fix(url))));
	}

	/**
	 * Listener object for the layout, which shares its name with the method above and forwards
	 * each editor action to it.
	 */
	@Keep
	public final TextView.OnEditorActionListener willSearchTraceabilityFile = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
			return QueryTraceabilityFragment.this.willSearchTraceabilityFile(v,actionId,event);
		}
	};
}
