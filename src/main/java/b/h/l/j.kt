package b.h.l
