// Thin stand-in under the name the release build gave to Glide's request.RequestOptions, as
// com/priridex/app/Classess/Network/MyGlideModule builds its default options.
package request

typealias RequestOptions = com.bumptech.glide.request.RequestOptions
