package source

import extractor.SampleOutput

/** Keeps a track's samples for reading. */
class SampleBuffer : SampleOutput
