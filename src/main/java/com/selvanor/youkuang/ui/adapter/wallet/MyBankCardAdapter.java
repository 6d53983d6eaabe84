/*
 * Lists a user's bank cards in one row layout and, in the default mode, reports taps on a card's
 * delete icon back to the caller. The constructor picks the mode. The plain and listener
 * constructors leave type at 0. The type constructor sets type and leaves no listener, so delete
 * taps in that adapter do nothing. The three overrides supply the row view, a holder that caches
 * the row's three child views, and the binding of one BankCardInfo.BankCard into that holder.
 */
package com.selvanor.youkuang.ui.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.BankCardInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class MyBankCardAdapter extends HolderAdapter {
    /**
     * Display mode read in bindViewData. 0 shows the holder name, the masked card number and a
     * working delete icon. 1 hides the name and the icon and shows only the card's name. Any other
     * value binds nothing.
     */
    private int type=0;
    private DeleteListener    deleteListener;

    public MyBankCardAdapter( Context context) {
        super(context);

    }
    public MyBankCardAdapter( Context context,  int type) {
        super(context);
        this.type=type;
    }

    public MyBankCardAdapter( Context context,  DeleteListener listener) {
        super(context);
        deleteListener=listener;

    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.item_bank_card_list, container, false);
    }

    @Override
    public Object buildHolder(View view, Object typeData) {

        ViewHolder    viewHolder = new ViewHolder();
        viewHolder.img_delete = view.findViewById(R.id.img_delete);
        viewHolder.tv_bankName = view.findViewById(R.id.tv_bankName);
        viewHolder.tv_userName = view.findViewById(R.id.tv_userName);
        return viewHolder;
    }

    @Override
    public void bindViewData(View itemView, Object holder, Object typeData, int position) {
        ViewHolder    viewHolder = (ViewHolder) holder;
        BankCardInfo.BankCard item = (BankCardInfo.BankCard) typeData;
        switch (type){
            case 0:
                viewHolder.tv_userName.setText(item.getCardUserName());
                viewHolder.tv_bankName.setText(item.getBankName()+" "+formateNum(item.getBankNum()));
                // A new listener is set on every bind and captures this row's item, so a recycled
                // row always reports the card it currently shows.
                viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleteListener!=null){
                            deleteListener.callback(item);
                        }
                    }
                });
                break;
            case 1:
                viewHolder.tv_userName.setVisibility(View.GONE);
                viewHolder.img_delete.setVisibility(View.INVISIBLE);
                viewHolder.tv_bankName.setText(item.getName());
        }

    }

    /**
     * 获取隐藏的银行卡号字符串
     */
    private String formateNum(String cid){
        // Masks every digit that has at least four more digits after it, then adds a space after
        // each group of four characters. For example, "1234567890123456" becomes
        // "************3456", then "**** **** **** 3456 ". cid must not be null, or replaceAll
        // throws.
        String regex="(?<=\\d{0})\\d(?=\\d{4})";
        return cid.replaceAll(regex,"*").replaceAll("(.{4})","$1 ");
    }

    class ViewHolder {
        ImageView  img_delete;
        TextView  tv_bankName;
       TextView  tv_userName;

    }
    public  interface DeleteListener{
        void callback(BankCardInfo.BankCard data);
    }
}
