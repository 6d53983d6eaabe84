/*
 * Drives a six-digit PIN pad that lives in an existing view tree. The constructor looks up six
 * display slots and the keypad keys and routes their clicks to onClick. Each digit key appends to
 * numberList and puts a dot in the next slot; when six digits are held they are joined and handed
 * to PasswordListener.callback. delPassword removes the last digit, delAllPassword clears
 * everything, and both report through removePassword. numberList is the only state, and its size
 * (0 to 6) always equals the number of filled slots.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvanor.youkuang.R;

import java.util.ArrayList;
import java.util.List;

public class PayPasswordKey implements View.OnClickListener {
	/**
	 * callback receives the six digits as one string; removePassword is called after a
	 * single-digit deletion and after every full clear, even when nothing was entered.
	 */
	public interface PasswordListener {
		void callback(String password);
		void removePassword();
	}
	public PasswordListener passwordListener;
	private TextView iv_pay_password_char1;
	private TextView iv_pay_password_char2;
	private TextView iv_pay_password_char3;
	private TextView iv_pay_password_char4;
	private TextView iv_pay_password_char5;
	private TextView iv_pay_password_char6;
	private TextView iv_pay_password_key1;
	private TextView iv_pay_password_key2;
	private TextView iv_pay_password_key3;
	private TextView iv_pay_password_key4;
	private TextView iv_pay_password_key5;
	private TextView iv_pay_password_key6;
	private TextView iv_pay_password_key7;
	private TextView iv_pay_password_key8;
	private TextView iv_pay_password_key9;
	private TextView iv_pay_password_key0;
	/**
	 * key11 and the six char slots get this listener too, but onClick has no case for them, so
	 * their clicks do nothing.
	 */
	private TextView iv_pay_password_key11;
	private ImageButton iv_pay_password_key12;

	/**
	 * Digits typed so far, in order; its size decides which slot the next digit fills and which
	 * slot a deletion blanks.
	 */
	private List<String> numberList = new ArrayList<String>();

	/**
	 * v must contain every id below, otherwise the lookup yields null and the setOnClickListener
	 * calls throw.
	 */
	public PayPasswordKey(View v, PasswordListener listener) {
		this.passwordListener = listener;

		iv_pay_password_char1 = (TextView) v
				.findViewById(R.id.iv_pay_password_char1);
		iv_pay_password_char2 = (TextView) v
				.findViewById(R.id.iv_pay_password_char2);
		iv_pay_password_char3 = (TextView) v
				.findViewById(R.id.iv_pay_password_char3);
		iv_pay_password_char4 = (TextView) v
				.findViewById(R.id.iv_pay_password_char4);
		iv_pay_password_char5 = (TextView) v
				.findViewById(R.id.iv_pay_password_char5);
		iv_pay_password_char6 = (TextView) v
				.findViewById(R.id.iv_pay_password_char6);

		iv_pay_password_key1 = (TextView) v.findViewById(R.id.iv_pay_password_key1);
		iv_pay_password_key2 = (TextView) v.findViewById(R.id.iv_pay_password_key2);
		iv_pay_password_key3 = (TextView) v.findViewById(R.id.iv_pay_password_key3);
		iv_pay_password_key4 = (TextView) v.findViewById(R.id.iv_pay_password_key4);
		iv_pay_password_key5 = (TextView) v.findViewById(R.id.iv_pay_password_key5);
		iv_pay_password_key6 = (TextView) v.findViewById(R.id.iv_pay_password_key6);
		iv_pay_password_key7 = (TextView) v.findViewById(R.id.iv_pay_password_key7);
		iv_pay_password_key8 = (TextView) v.findViewById(R.id.iv_pay_password_key8);
		iv_pay_password_key9 = (TextView) v.findViewById(R.id.iv_pay_password_key9);
		iv_pay_password_key0 = (TextView) v.findViewById(R.id.iv_pay_password_key0);
		iv_pay_password_key11 = (TextView) v.findViewById(R.id.iv_pay_password_key11);
		iv_pay_password_key12 = (ImageButton) v
				.findViewById(R.id.iv_pay_password_key12);

		iv_pay_password_char1.setOnClickListener(this);
		iv_pay_password_char2.setOnClickListener(this);
		iv_pay_password_char3.setOnClickListener(this);
		iv_pay_password_char4.setOnClickListener(this);
		iv_pay_password_char5.setOnClickListener(this);
		iv_pay_password_char6.setOnClickListener(this);
		iv_pay_password_key1.setOnClickListener(this);
		iv_pay_password_key2.setOnClickListener(this);
		iv_pay_password_key3.setOnClickListener(this);
		iv_pay_password_key4.setOnClickListener(this);
		iv_pay_password_key5.setOnClickListener(this);
		iv_pay_password_key6.setOnClickListener(this);
		iv_pay_password_key7.setOnClickListener(this);
		iv_pay_password_key8.setOnClickListener(this);
		iv_pay_password_key9.setOnClickListener(this);
		iv_pay_password_key0.setOnClickListener(this);
		iv_pay_password_key12.setOnClickListener(this);
		iv_pay_password_key11.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// key12 is the delete key; keys 1 to 9 and 0 each append their own digit.
		case R.id.iv_pay_password_key12:
			delPassword();
			break;
		// 数字键处理
		case R.id.iv_pay_password_key1:
			setPasword("1");
			break;
		case R.id.iv_pay_password_key2:
			setPasword("2");
			break;
		case R.id.iv_pay_password_key3:
			setPasword("3");
			break;
		case R.id.iv_pay_password_key4:
			setPasword("4");
			break;
		case R.id.iv_pay_password_key5:
			setPasword("5");
			break;
		case R.id.iv_pay_password_key6:
			setPasword("6");
			break;
		case R.id.iv_pay_password_key7:
			setPasword("7");
			break;
		case R.id.iv_pay_password_key8:
			setPasword("8");
			break;
		case R.id.iv_pay_password_key9:
			setPasword("9");
			break;
		case R.id.iv_pay_password_key0:
			setPasword("0");
			break;

		}
	}

	/**
	 * Example: with "12345" held, pressing 6 fills the sixth slot, the list reaches six and
	 * callback("123456") fires. With six already held no branch adds anything, but the size check
	 * below still passes, so every further digit press repeats the callback with the same six
	 * digits.
	 */
	public void setPasword(String textHint) {
		int num = numberList.size();
		if (num == 0) {
			iv_pay_password_char1.setText("●");
			numberList.add(textHint);
		} else if (num == 1) {
			iv_pay_password_char2.setText("●");
			numberList.add(textHint);
		} else if (num == 2) {
			iv_pay_password_char3.setText("●");
			numberList.add(textHint);
		} else if (num == 3) {
			iv_pay_password_char4.setText("●");
			numberList.add(textHint);
		} else if (num == 4) {
			iv_pay_password_char5.setText("●");
			numberList.add(textHint);
		} else if (num == 5) {
			iv_pay_password_char6.setText("●");
			numberList.add(textHint);
		}

		if (numberList.size() == 6) {
			StringBuffer stringBuffer = new StringBuffer();
			for (String s : numberList) {
				stringBuffer.append(s);
			}
			// 已经输入密码
			passwordListener.callback(stringBuffer.toString());
		}
	}

	/**
	 * Blanks the slot at position size and drops the last digit; on an empty list it returns early
	 * and does not notify the listener.
	 */
	public void delPassword() {
		int num = numberList.size();
		if (num == 1) {
			iv_pay_password_char1.setText(" ");
		} else if (num == 2) {
			iv_pay_password_char2.setText(" ");
		} else if (num == 3) {
			iv_pay_password_char3.setText(" ");
		} else if (num == 4) {
			iv_pay_password_char4.setText(" ");
		} else if (num == 5) {
			iv_pay_password_char5.setText(" ");
		} else if (num == 6) {
			iv_pay_password_char6.setText(" ");
		} else {
			return;
		}
		numberList.remove(num - 1);
		passwordListener.removePassword();
	}
	/**
	 * Resets all six slots and the list, and always notifies removePassword, so the owner's stored
	 * entry is cleared as well.
	 */
	public void delAllPassword() {
		iv_pay_password_char1.setText(" ");
		iv_pay_password_char2.setText(" ");
		iv_pay_password_char3.setText(" ");
		iv_pay_password_char4.setText(" ");
		iv_pay_password_char5.setText(" ");
		iv_pay_password_char6.setText(" ");
		numberList.clear();
		passwordListener.removePassword();
	}
}
