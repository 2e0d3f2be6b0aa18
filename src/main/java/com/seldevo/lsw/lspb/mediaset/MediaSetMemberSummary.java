package com.seldevo.lsw.lspb.mediaset;

import java.io.File;

/**
 * This class encapsulates a summary of the contents of a particular media set
 * member.  It uses the FilesLumSummary, LoadsLumSummary, and
 * BatchesLumSummary classes to summarize the LUM objects held by a
 * MediaSetMember object.<p>
 *
 */
public class MediaSetMemberSummary {
    /**
     * Root directory of this media set member.
     */
    private File memberDirectory = null;

    /**
     * FILES.LUM LUM file summary relating to this media set member, stored
     * in a FilesLumSummary object.
     */
    private FilesLumSummary filesLumSummary = null;

    /**
     * LOADS.LUM LUM file summary relating to this media set member, stored
     * in a LoadsLumSummary object.
     */
    private LoadsLumSummary loadsLumSummary = null;

    /**
     * BATCHES.LUM LUM file summary relating to this media set member, stored
     * in a BatchesLumSummary object.  This file is optional.
     */
    private BatchesLumSummary batchesLumSummary = null;

    /**
     * Media sequence number taken from the LUM files belonging to this media
     * set member.
     */
    private int mediaSequenceNumber = 0;

    /**
     * Size, in bytes, of all of the files found in this media set member,
     * including the LUM files.
     */
    private long memberDirectorySize = 0L;

    /**
     * Constructs a MediaSetMemberSummary object by extracting pertinent
     * information from a MediaSetMember object.
     *
     * @param member MediaSetMember object from which to extract relevant
     * information for display in a MediaSetMemberSummary.
     */
    public MediaSetMemberSummary(MediaSetMember member) {
        initializeMediaSetMemberSummary(member);
    }

    /**
     * This method populates the fields in the class with pertinent information
     * from a MediaSetMember object.  It does this by taking the member's
     * FilesLum, LoadsLum, and BatchesLum objects and directly storing a series
     * of summary objects of the same type.  It also records the media set
     * sequence number as well as the directory size.
     *
     * @param member A MediaSetMember object from which this object's summary
     * statistics are to be derived.
     */
    private void initializeMediaSetMemberSummary(MediaSetMember member) {
        com.seldevo.lsw.lspb.mediaset.FilesLum filesLum = member.
                getFilesLum();

        filesLumSummary = new FilesLumSummary(filesLum);

        com.seldevo.lsw.lspb.mediaset.LoadsLum loadsLum = member.getLoadsLum();

        loadsLumSummary = new LoadsLumSummary(loadsLum);

        com.seldevo.lsw.lspb.mediaset.BatchesLum batchesLum = member.getBatchesLum();

        if (batchesLum != null) {
            batchesLumSummary = new BatchesLumSummary(batchesLum);
        } else {
            batchesLumSummary = null;
        }

        memberDirectory = member.getMemberDirectory();
        mediaSequenceNumber = member.getMediaSequenceNumber();
        memberDirectorySize = member.getMemberDirectorySize();
    }

    /**
     * Gets the BATCHES.LUM summary file for this media set member.
     *
     * @return BATCHES.LUM summary file for this media set member.
     */
    public BatchesLumSummary getBatchesLumSummary() {
        return batchesLumSummary;
    }

    /**
     * Gets the FILES.LUM summary file for this media set member.
     *
     * @return FILES.LUM summary file for this media set member.
     */
    public FilesLumSummary getFilesLumSummary() {
        return filesLumSummary;
    }

    /**
     * Gets the LOADS.LUM summary file for this media set member.
     *
     * @return LOADS.LUM summary file for this media set member.
     */
    public LoadsLumSummary getLoadsLumSummary() {
        return loadsLumSummary;
    }

    /**
     * Gets the media set sequence number for this media set member,
     * as a regular integer.  This is the index number of the current
     * member, as taken from member.getMediaSequenceNumber().
     *
     * @return The media set sequence number for this media set member.
     */
    public int getMediaSequenceNumber() {
        return mediaSequenceNumber;
    }

    /**
     * Gets the root directory of this media set member.
     *
     * @return The root directory of this media set member.
     */
    public File getMemberDirectory() {
        return memberDirectory;
    }

    /**
     * Gets the size, in bytes, of all of the files found in this media set
     * member, including the LUM files.
     *
     * @return Size, in bytes, of all of the files found in this media set
     * member, including the LUM files.
     */
    public long getMemberDirectorySize() {
        return memberDirectorySize;
    }
}
