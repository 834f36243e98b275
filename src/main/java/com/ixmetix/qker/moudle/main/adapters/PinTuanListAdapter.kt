/*
 * Turns a list of group-buy entries into rows showing how many people are still needed, a
 * circle-cropped avatar, the applicant's name, a live countdown and an action button. Each bind
 * compares the stored account uid with the entry's applyerId, and that one check picks both the
 * button label and the flag passed to the action listener. Taps on the button or the row are
 * passed to optional listeners that the host registers through the two setters.
 */
package com.ixmetix.qker.moudle.main.adapters

import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.PinTuanBean
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.rxlife.coroutine.RxLifeScope

import app.course.pay.RemainingCountdownTimer

class PinTuanListAdapter(
    val context: Context,
    val pinTuans: ArrayList<PinTuanBean.PinTuan>
) : RecyclerView.Adapter<PinTuanListAdapter.PinTuanViewHolder>() {
    /**
     * Both listeners stay null until their setter is called, and the safe calls below then drop
     * taps silently.
     */
    private var itemClickListener: OnItemClickListener? = null
    private var actionListener: OnActionListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnActionListener(listener: OnActionListener) {
        actionListener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PinTuanViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.qk_pintuan_list_item_layout, parent, false)
        return PinTuanViewHolder(view)
    }

    override fun onBindViewHolder(holder: PinTuanViewHolder, position: Int) {
        // The missing count is people minus alreayNum, shown in the highlighted colour; for
        // example, 5 people with 3 joined displays 2.
        holder.numText.text = Html.fromHtml(
            "还差<font color='#FF4400'>${pinTuans[position].people - pinTuans[position].alreayNum}人</font>拼团",
            Html.FROM_HTML_MODE_LEGACY
        )
        Glide.with(context).load(pinTuans[position].headImg)
            .apply(RequestOptions().circleCrop()).into(holder.headImage)
        holder.nickText.text = pinTuans[position].applyName
        holder.buyButton.setOnClickListener {
            // Flag 1 means the current user started this group, and flag 0 means any other user;
            // the button label at the end of this method follows the same test.
            if (AccountPreferences(context).getUid() == pinTuans[position].applyerId) {
                actionListener?.onAction(1, pinTuans[position])
            } else {
                actionListener?.onAction(0, pinTuans[position])
            }
        }

        // A row tap always reports flag 1, whoever owns the group.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(
                1,
                pinTuans[position]
            )
        }
        // Count down the time left until the group deadline; a recycled row's earlier countdown is
        // stopped first, so only this group's time is shown.
        holder.countdown?.cancel()
        // The deadline is read as epoch milliseconds, so a deadline 90,000 ms ahead starts the
        // timer at 90,000 ms with a 1,000 ms interval.
        RxLifeScope().launch {
            holder.countdown = RemainingCountdownTimer(
                pinTuans[position].deadline - System.currentTimeMillis(),
                1000,
                holder.timeText
            ).start()
        }
        holder.buyButton.text =
            if (AccountPreferences(context).getUid() == pinTuans[position].applyerId) "分享好友" else "立即拼团"
    }

    override fun getItemCount(): Int {
        return pinTuans.size
    }

    inner class PinTuanViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val headImage: ImageView = itemView.findViewById(R.id.img_head)
        val nickText: TextView = itemView.findViewById(R.id.txt_nick)
        val numText: TextView = itemView.findViewById(R.id.txt_num)
        val timeText: TextView = itemView.findViewById(R.id.txt_time)
        val buyButton: TextView = itemView.findViewById(R.id.btn_isbuy)
        /**
         * Keeps the running timer with the holder so that the next bind of this recycled row can
         * cancel it.
         */
        var countdown: CountDownTimer? = null
    }

    interface OnItemClickListener {
        fun onItemClick(flag: Int, pintuan: PinTuanBean.PinTuan)
    }

    interface OnActionListener {
        fun onAction(flag: Int, pintuan: PinTuanBean.PinTuan)
    }
}
