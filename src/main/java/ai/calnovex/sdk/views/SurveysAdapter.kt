package ai.calnovex.sdk.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SurveysAdapter : RecyclerView.Adapter<SurveysAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO(
            "Not yet implemented"
        )
    }

    /**
     * Each row view is a SurveyView; the holder keeps no state of its own.
     */
    class ViewHolder(view: SurveyView) : RecyclerView.ViewHolder(view)
}
