package ai.calnovex.sdk.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SurveysAdapter : RecyclerView.Adapter<SurveysAdapter.ViewHolder>() {
    /**
     * The rows on show; callers replace the content and notify the adapter.
     */
    val surveys: MutableList<Survey> = mutableListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val survey = surveys[position]
        val view = holder.itemView as SurveyView
        view.loi = survey.loi
        view.rating = survey.rating
        view.reward = survey.reward
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(SurveyView(parent.context))
    }

    override fun getItemCount(): Int {
        return surveys.size
    }

    /**
     * One survey offer: its length of interview, its rating out of five and its reward.
     */
    data class Survey(val loi: String, val rating: Int, val reward: String)

    /**
     * Each row view is a SurveyView; the holder keeps no state of its own.
     */
    class ViewHolder(view: SurveyView) : RecyclerView.ViewHolder(view)
}
