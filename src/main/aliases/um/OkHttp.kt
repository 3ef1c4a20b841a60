// okhttp3 classes under their shrunk names: o0_2 = RequestBody, f0_2 = MultipartBody.Part.
package um

typealias o0_2 = okhttp3.RequestBody
typealias f0_2 = okhttp3.MultipartBody.Part
