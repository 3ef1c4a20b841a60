// retrofit2.http annotations under their shrunk names (alphabetical R8 lettering):
// a_2 = @Body, f_2 = @GET, i_2 = @Header, l_2 = @Multipart, o_2 = @POST, q_2 = @Part, r_2 = @PartMap.
package go

typealias a_2 = retrofit2.http.Body
typealias f_2 = retrofit2.http.GET
typealias i_2 = retrofit2.http.Header
typealias l_2 = retrofit2.http.Multipart
typealias o_2 = retrofit2.http.POST
typealias q_2 = retrofit2.http.Part
typealias r_2 = retrofit2.http.PartMap
