package extractor

/** An extractor of a media container, as an optional extension supplies it. */
interface ContainerExtractor
