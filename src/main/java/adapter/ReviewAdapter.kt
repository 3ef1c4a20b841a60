package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.rate_us_feedback_exit_dialog_module.model.DataModel

/** The user reviews the rate-us dialog shows in its horizontal carousel: avatar, stars, text, name. */
class ReviewAdapter(private val reviews: List<DataModel>) : RecyclerView.Adapter<ReviewAdapter.ReviewHolder>() {

    class ReviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivUser: ImageView = view.findViewById(R.id.ivUser)
        val ivReview: ImageView = view.findViewById(R.id.ivReview)
        val tvReview: TextView = view.findViewById(R.id.tvReview)
        val tvName: TextView = view.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_review, parent, false))

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        val review = reviews[position]
        holder.ivUser.setImageResource(review.img)
        holder.ivReview.setImageResource(review.reviewImg)
        holder.tvReview.text = review.txt
        holder.tvName.text = review.txtName
    }

    override fun getItemCount() = reviews.size
}
