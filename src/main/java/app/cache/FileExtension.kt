package app.cache

/** Kind of a cached network file, with the extension its cache file name ends in. */
enum class FileExtension(val extension: String) {
  JSON(".json"),
  ZIP(".zip"),
  GZIP(".gz");
}
