/*
 * Lists wallet balance changes in a RecyclerView, with one row per WalletRecordBean showing a
 * label, a signed amount and a date. The label comes from the JobConstants.WalletRecordType table,
 * and the date is formatted by DateFormatter. All rows use one layout and one view type.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.bean.WalletRecordBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.DateFormatter;

import java.util.List;

public class WalletRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class WalletViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView dateView;
        private TextView amountView;

        public WalletViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            amountView = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
    private List<WalletRecordBean> records;
    private Activity activity;

    public WalletRecordAdapter(Activity activity, List<WalletRecordBean> records) {
            this.activity = activity;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WalletViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_balance_change_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
            // get the current data
            WalletViewHolder holder = (WalletViewHolder)holder_;
            // position must lie within records.
            WalletRecordBean bean = records.get(position);

            // The change-type code is turned into a readable label through the WalletRecordType
            // table.
            holder.titleView.setText(JobConstants.WalletRecordType.getName(bean.getChangeType()));
            // Type 1 counts as money coming in and gets "+"; any other type gets "-". For example,
            // type 1 with value 50 shows "+50元".
            String mark = bean.getType() == 1 ? "+" : "-";
            holder.amountView.setText(mark + bean.getValue() + "元");
            holder.dateView.setText(DateFormatter.formatDate(bean.getUpdateTime()));
        }

        @Override
        public int getItemCount() {
            // Both branches return records.size(), so records must not be null.
            return records.size() == 0 ? 0 : records.size();
        }

        @Override
        public int getItemViewType(int position) {
                // A single view type, matching the one layout created above.
                return 0;
        }
    }
