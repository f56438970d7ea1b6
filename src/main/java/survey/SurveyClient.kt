package survey

import network.ApiClient
import startup.CalnoVexConfig

object SurveyClient {
    /** The API client CalnoVexConfig.init made; null before init. */
    @JvmStatic
    val repository: ApiClient?
        get() = CalnoVexConfig.apiClient
}
