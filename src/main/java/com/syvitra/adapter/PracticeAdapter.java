/*
 * Supplies rows for a list of practice entries. Each row shows an entry's name, detail text and up
 * to three pictures, plus two tappable areas: one opens the phone dialer on the entry's number,
 * and the other asks the Baidu Map app for transit directions from the user's stored position to
 * the entry's coordinates. The list view calls getView for each visible position, which either
 * reuses a row by reading the ViewHolder kept as its tag or inflates a new row and binds a fresh
 * holder. The constructor keeps the list reference it is given, so counts and rows follow whatever
 * that list holds when they are asked for.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Practice;

import java.net.URISyntaxException;
import java.util.List;

public class PracticeAdapter extends BaseAdapter {

    /**
     * Backing list for every position; getCount, getItem and getView all index it, so it must not
     * be null.
     */
    private List<Practice.OperationListEntity> mDataEntityList;
    /**
     * Used to inflate rows, to start the dial and map activities, and as the context for the
     * preference reads and the toast.
     */
    private Context mContext;


    public PracticeAdapter(Context context, List<Practice.OperationListEntity> dataEntityList) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
    }

    /**
     * The row count comes straight from the list size, so an empty list gives an empty view.
     */
    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataEntityList.get(position);
    }

    /**
     * The id is just the position, so an id follows the slot, not the entry, when the list changes
     * order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For a recycled row at position 0, the holder comes from the tag, the pictures and texts are
     * overwritten, and both click listeners are replaced with new ones that capture this entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listeners below can capture it; because setOnClickListener
        // replaces the previous listener, a tap always refers to the entry from the row's latest
        // bind.
        final Practice.OperationListEntity dataEntity = mDataEntityList.get(position);
        ViewHolder viewHolder ;
        // A recycled row already carries its holder as its tag, set when that row was first
        // inflated below, so its views are not looked up again.
        if(convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            // attachToRoot is false so that the list view adds the row itself, while parent still
            // supplies the layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

            // Each size check guards the get below. Pictures past the third are ignored, and a
            // slot without a picture is cleared, so a recycled row keeps none of its old ones.
            if (dataEntity.getScpics().size() > 0) {
                Uri uri1 = Uri.parse(dataEntity.getScpics().get(0).getPicurl());
                viewHolder.ivStudyPracticeImage1.setImageURI(uri1);
            } else {
                viewHolder.ivStudyPracticeImage1.setImageURI((Uri) null);
            }
            if (dataEntity.getScpics().size() > 1) {
                Uri uri2 = Uri.parse(dataEntity.getScpics().get(1).getPicurl());
                viewHolder.ivStudyPracticeImage2.setImageURI(uri2);
            } else {
                viewHolder.ivStudyPracticeImage2.setImageURI((Uri) null);
            }
            if (dataEntity.getScpics().size() > 2) {
                Uri uri3 = Uri.parse(dataEntity.getScpics().get(2).getPicurl());
                viewHolder.ivStudyPracticeImage3.setImageURI(uri3);
            } else {
                viewHolder.ivStudyPracticeImage3.setImageURI((Uri) null);
            }

        // Both texts are set on every call, recycled row or not, so no text from an earlier entry
        // remains.
        viewHolder.tvStudyPracticeTitle.setText(dataEntity.getScname());
        viewHolder.tvStudyPracticeContent.setText(dataEntity.getScdetail());

        viewHolder.rlStudyPracticeReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. A phone value of 12345 gives the URI tel:12345.
                Intent phoneIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + dataEntity.getScphone()));
                // mContext may not be an Activity, and starting an activity from a non-Activity
                // context without FLAG_ACTIVITY_NEW_TASK throws.
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(phoneIntent);
            }
        });

        viewHolder.rlStudyPracticeGohere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The origin is read from preferences under the keys latitude, longitude and
                    // location at tap time rather than at bind time, so the value stored at the
                    // moment of the tap is used.
                    String latitude = PreferencesUtil.getString(mContext,"latitude");
                    String longitude = PreferencesUtil.getString(mContext,"longitude");
                    String location = PreferencesUtil.getString(mContext,"location");
                    // Asks for transit directions with the origin as latlng plus the stored
                    // location name and the destination as the entry's coordinates named target.
                    // For example, origin 1.5,2.5 and entry 3.0,4.0 give
                    // origin=latlng:1.5,2.5|name:...&destination=latlng:3.0,4.0|name:target.
                    String str = "intent://map/direction?origin=latlng:" + latitude+
                            "," +longitude+
                            "|name:"+location+"&destination=latlng:" +
                            dataEntity.getLat()+","+ dataEntity.getLng()+
                            "|name:target&mode=transit&src=Jyys#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    // Intent.getIntent parses this intent: URI form, taking the scheme and package
                    // from the #Intent;...;end part; a malformed string throws URISyntaxException,
                    // which is caught below.
                    Intent intent = Intent.getIntent(str);
                    // Limits resolution of the intent to the Baidu Map package.
                    intent.setPackage("com.baidu.BaiduMap");
                    // The map activity starts only when CommonUtil.isInstallByread returns true
                    // for that package; otherwise a toast says the Baidu Map client is not
                    // installed.
                    if(CommonUtil.isInstallByread("com.baidu.BaiduMap")){
                        mContext.startActivity(intent);
                    }else {
                        CommonUtil.toast(mContext,"没有安装百度地图客户端");

                    }
                } catch (URISyntaxException e) {
                    // A parse failure is only printed, so the tap has no visible effect.
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

    /**
     * Holds one row's views so that getView reaches them without a new lookup; it lives as the row
     * view's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_study_practice_title)
        TextView tvStudyPracticeTitle;
        @Bind(R.id.tv_study_practice_content)
        TextView tvStudyPracticeContent;
        @Bind(R.id.iv_study_practice_image1)
        SimpleDraweeView ivStudyPracticeImage1;
        @Bind(R.id.iv_study_practice_image2)
        SimpleDraweeView ivStudyPracticeImage2;
        @Bind(R.id.iv_study_practice_image3)
        SimpleDraweeView ivStudyPracticeImage3;
        @Bind(R.id.ll_study_practice_gallary)
        LinearLayout llStudyPracticeGallary;
        @Bind(R.id.tv_study_practice_reservation)
        TextView tvStudyPracticeReservation;
        @Bind(R.id.rl_study_practice_reservation)
        RelativeLayout rlStudyPracticeReservation;
        @Bind(R.id.tv_study_practice_gohere)
        TextView tvStudyPracticeGohere;
        @Bind(R.id.rl_study_practice_gohere)
        RelativeLayout rlStudyPracticeGohere;
        @Bind(R.id.ll_study_practice_bottom)
        LinearLayout llStudyPracticeBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    class PhoneClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

        }
    }

    class AddressClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

        }
    }
}
