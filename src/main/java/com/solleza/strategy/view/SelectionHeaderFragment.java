/*
 * Header whose TimeLabel shows the text that arrives through onMessage. Each message is wrapped in
 * a TimeLabelUpdater and posted to the UI thread, because the caller's thread is not known. Any
 * status callback removes the fragment, and its animations slide it in from and out to the top.
 */
package com.solleza.strategy.view;

import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solleza.strategy.R;
import com.solleza.strategy.view.fragment.BaseFragment;

public class SelectionHeaderFragment extends BaseFragment {

	@Override
	public void setAnimations(FragmentTransaction transaction) {
		transaction.setCustomAnimations(R.anim.fromtop, R.anim.totop, 0, 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.selectionheaderfragment;
	}

	@Override
	public int getContainerId() {
		return R.id.SelectionHeaderContainer;
	}

	@Override
	public void onMessage(String message) {
		getMainActivity().runOnUiThread(new TimeLabelUpdater(message));
	}

	@Override
	public void onStatus(int status) {
		getMainActivity().removeFragment(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	class TimeLabelUpdater implements Runnable {

		private String text;

		public TimeLabelUpdater(String text) {
			this.text = text;
		}


		@Override
		public void run() {
			// The fragment may have lost its view before the posted update runs; in that case the
			// message is dropped.
			if (getView() == null) {
				return;
			}

			TextView textView = getView().findViewById(R.id.TimeLabel);

			textView.setText(text);
		}
	}
}
