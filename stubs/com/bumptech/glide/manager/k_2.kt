// Stand-in: an R8-renamed Glide manager class that app/data/TaggedHolder kind 14 only holds (no
// member of it is called).
package com.bumptech.glide.manager

class k_2
