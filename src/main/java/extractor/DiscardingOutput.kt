package extractor

/** Drops the samples it is given. */
class DiscardingOutput : SampleOutput
