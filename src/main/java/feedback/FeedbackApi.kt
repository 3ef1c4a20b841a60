/*
 * Declares the suspend calls used for feedback: two calls to the same addFeedback path, a
 * categories fetch, and a token creation call. Each feedback call takes the Authorization and
 * Accept-Language values as arguments, while createLibToken takes only a string map and no
 * Authorization argument.
 */
package feedback

import com.selrabex.common.utilities.feedback.presentation.feedback.model.FeedbackCategoryResponse
import com.selrabex.common.utilities.feedback.presentation.feedback.model.FeedbackResponse
import com.selrabex.common.utilities.feedback.presentation.feedback.model.LibTokenResponse

import go.a_2
import go.f_2
import go.i_2
import go.l_2
import go.o_2
import go.q_2
import go.r_2

import um.f0_2
import um.o0_2

interface FeedbackApi{
    @o_2("v2/feedback/addFeedback")
    @l_2
    suspend fun submitFeedback(
        @i_2("Authorization") token: String,
        @i_2("Accept-Language") language: String,
        @r_2 requestBody: Map<String, @JvmSuppressWildcards o0_2>
    ): FeedbackResponse

    /**
     * Same path as submitFeedback but with an extra postFile argument, so use this one when files
     * go with the feedback and pass each file as an element of that list.
     */
    @o_2("v2/feedback/addFeedback")
    @l_2
    suspend fun submitFeedbackWithFiles(
        @i_2("Authorization") token: String,
        @i_2("Accept-Language") language: String,
        @r_2 requestBody: Map<String, @JvmSuppressWildcards o0_2>,
        @q_2 postFile: ArrayList<f0_2>
    ): FeedbackResponse

    @f_2("v1/feedback/categories")
    suspend fun getFeedbackCategories(
        @i_2("Authorization") token: String,
        @i_2("Accept-Language") language: String,
    ): FeedbackCategoryResponse

    @o_2("v1/token/createToken")
    suspend fun createLibToken(
        @a_2 request: HashMap<String, String>
    ): LibTokenResponse
}
