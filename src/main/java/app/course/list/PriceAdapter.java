/*
 * Builds the purchase buttons of a class detail screen, one row per PriceLab. Each row is styled
 * by the lab's type string, which sets a background color, the text colors and a caption, and
 * which shows or hides the price. Types are matched by exact, case-sensitive string in a switch. A
 * tap passes the tapped PriceLab to an optional OnPriceClickListener, looked up from the list at
 * tap time.
 */
package app.course.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;

import java.util.ArrayList;

public final class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> 
{

    /**
     * Optional; while it is null, taps do nothing.
     */
    public OnPriceClickListener listener;

    public Context context;

    public ArrayList<ClassDetailBean.PriceLab> priceLabs;

    /**
     * getDrawable(int, Theme) exists from API 21. Passing a null theme resolves each color
     * resource into a drawable without theme attributes.
     */
    @Override
    @TargetApi(21)
    public void onBindViewHolder(PriceAdapter.PriceViewHolder holder, final int position) 
    {
        // The price text and its visibility are set first on every row. OPEN_VIP hides the price
        // again, and setting it back to visible here stops a recycled OPEN_VIP row from staying
        // hidden.
        holder.getPriceText().setText("\uffe5" + this.priceLabs.get(position).getPrice());
        holder.getPriceText().setVisibility(View.VISIBLE);
        String type = this.priceLabs.get(position).getType();
        // A null type or an unknown type leaves only the price text set and shown. The styling then
        // comes from the layout or from whatever row was recycled.
        if (type != null)
        {
            switch(type)
            {
                default:
                    break;
                case "SEC_KILL":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.big_red,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setText("秒杀价");
                    break;
                // USE_VOUCHER overwrites the price text set above. The content line shows the
                // vouchers left and the price line shows how many unlock the class. For quantity 3
                // and needQuantity 2 the lines read 剩余3张劵 and 用2张劵解锁.
                case "USE_VOUCHER":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.background,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#333333"));
                    holder.getContentText().setTextColor(Color.parseColor("#333333"));
                    StringBuilder builder = new StringBuilder();
                    holder.getContentText().setText(builder.append("剩余").append(this.priceLabs.get(position).getQuantity()).append("张劵").toString());
                    TextView textView3 = holder.getPriceText();
                    StringBuilder sb2 = new StringBuilder();
                    textView3.setText(sb2.append("用").append(this.priceLabs.get(position).getNeedQuantity()).append("张劵解锁").toString());
                    break;
                case "DEFAULT":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.btn_green,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setText("立即购买");
                    break;
                case "VIP":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.btn_yellow,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#333333"));
                    holder.getContentText().setTextColor(Color.parseColor("#333333"));
                    holder.getContentText().setText("会员价");
                    break;
                case "OPEN_VIP":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.btn_yellow,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#333333"));
                    holder.getContentText().setTextColor(Color.parseColor("#333333"));
                    // svipFree wins over supportVoucher, and the plain open-VIP caption shows only
                    // when both are false.
                    if( this.priceLabs.get(position).getSvipFree())
                    {
                        holder.getContentText().setText("SVIP免费学");
                    } else
                    {
                        if( this.priceLabs.get(position).getSupportVoucher())
                        {
                            StringBuilder builder1 = new StringBuilder();
                            builder1.append("vip");
                            // With needQuantity 2 this caption reads vip2张劵解锁.
                            holder.getContentText().setText(builder1.append( this.priceLabs.get(position).getNeedQuantity()).append("张劵解锁").toString());
                        } else
                        {
                            holder.getContentText().setText("开通VIP");
                        }
                    }
                    // OPEN_VIP is the only type that hides the price, so the caption is all that
                    // shows.
                    holder.getPriceText().setVisibility(View.GONE);
                    break;
                case "GROUP":
                    holder.getBackgroundLayout().setBackground(this.context.getResources().getDrawable(R.color.big_red,null));
                    holder.getPriceText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setTextColor(Color.parseColor("#ffffff"));
                    holder.getContentText().setText("团购价");
                    break;
            }
        }
        // position is the final parameter captured at bind time. The listener is read on tap, so
        // one set after binding still receives the PriceLab.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if(listener != null) 
                {
                    OnPriceClickListener onpriceclicklistener = listener;
                    ClassDetailBean.PriceLab pricelab = getPriceLabs().get(position);
                    onpriceclicklistener.onPriceClick(pricelab);
                }
            }
        });
    }

    public final void setOnPriceClickListener(OnPriceClickListener l) 
    {
        listener =  l;
    }

    public final ArrayList<ClassDetailBean.PriceLab> getPriceLabs() 
    {
        return priceLabs;
    }

    @Override
    public int getItemCount() 
    {
        // The list must be non-null whenever the RecyclerView counts rows.
        return priceLabs.size();
    }

    @Override
    public PriceAdapter.PriceViewHolder onCreateViewHolder(ViewGroup parent, int p1) 
    {
        View view = LayoutInflater.from(context).inflate(R.layout.qk_classdetail_bottom_button_item, parent, false);
        return new PriceViewHolder(view);
    }

    public PriceAdapter(Context context, ArrayList<ClassDetailBean.PriceLab> list)
    {
        super();
        this.context = context;
        this.priceLabs = list;
    }



    /**
     * Callback for a tapped price row; it receives the list element at the tapped position.
     */
    public interface OnPriceClickListener 
    {

        void onPriceClick(ClassDetailBean.PriceLab priceLab);
    }


    public final class PriceViewHolder extends RecyclerView.ViewHolder 
    {

        public LinearLayout backgroundLayout;

        public final LinearLayout getBackgroundLayout() 
        {
            return backgroundLayout;
        }

        public TextView contentText;

        public final TextView getContentText() {
            return contentText;
        }

        public TextView priceText;

        public final TextView getPriceText() {
            return priceText;
        }

        public PriceViewHolder(View view)
        {
            super(view);
            // Each found view is cast to its widget type, so the holder cannot be built if the
            // layout gives one of these ids another view type.
            View view1 = view.findViewById(R.id.lout_background);
            backgroundLayout =  (LinearLayout)view1;
            view1 = view.findViewById(R.id.txt_price);
            priceText = (TextView)view1;
            view1 = view.findViewById(R.id.txt_content);
            contentText = (TextView)view1;
        }
    }

}
