package com.ibm.cloud.rc2v3.commands;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cloud Command Factory. This is used to create (build) the commands to
 * send to the cloud.
 * 
 */
public class CloudCommandFactory {

    /**
     * Create Command Builder.
     * 
     */
    private class CloudCommandBuilder {
        final Map<String, String> arguments;
        final String commandName;

        /**
         * Initializes an instance of CloudCommandBuilder.
         * 
         * @param name Command name
         */
        public CloudCommandBuilder(String name) {
            commandName = name;
            arguments = new HashMap<String, String>();
        }

        /**
         * Add argument to builder.
         * 
         * @param name Name of command's argument
         * @param value Value of command's argument
         */
        public void addArgument(String name, String value) {
            // Rejecting nulls here keeps every stored key and value non-null, so consumers of
            // getArguments can rely on that for arguments added one at a time.
            if (name == null || value == null)
                throw new IllegalArgumentException("Argument name or value may not be null.");
            // A repeated name replaces the earlier value, so the last call for a given name wins.
            arguments.put(name, value);
        }

        /**
         * Add arguments to builder.
         * 
         * @param arguments
         *            key-value pairs of arguments to add to builder
         */
        public void addArguments(Map<String, String> arguments) {
            // Unlike addArgument, this path does no null checks on names or values, and a null map
            // throws a NullPointerException from putAll; existing keys are overwritten by the
            // incoming values.
            this.arguments.putAll(arguments);
        }

        /**
         * Get command instance.
         * 
         * @return Command backed by this builder's name and arguments
         */
        public CloudCommand getCommand() {
            // The returned command reads the builder's live map rather than a snapshot, so any
            // argument added to this builder after the call shows up in the command too; every
            // factory method finishes adding before calling this.
            return new CloudCommand() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see com.ibm.cloud.rc2v3.commands.CloudCommand#getName()
                 */
                @Override
                public String getName() {
                    return commandName;
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see
                 * com.ibm.cloud.rc2v3.commands.CloudCommand#getArguments()
                 */
                @Override
                public Map<String, String> getArguments() {
                    // An empty argument map is reported as null, not as an empty map, so callers
                    // must null-check before iterating; a command such as login or logout always
                    // returns null here.
                    if (arguments.isEmpty())
                        return null;
                    // The view is read-only to callers, but it still reflects the builder's map,
                    // so it is not a frozen copy of the arguments.
                    return Collections.unmodifiableMap(arguments);
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see com.ibm.cloud.rc2v3.commands.CloudCommand#clone()
                 */
                @Override
                public CloudCommand clone() {
                    // A fresh builder gives the clone its own map, so later changes to one
                    // command's builder never reach the other.
                    CloudCommandBuilder builder = new CloudCommandBuilder(getName());
                    // The null check is needed because getArguments returns null when there are no
                    // arguments, and putAll on null would throw a NullPointerException.
                    if (getArguments() != null) {
                        builder.addArguments(getArguments());
                    }
                    return builder.getCommand();
                }

                @Override
                public String toString() {
                    // Each part is printed only when non-null, so a command without arguments
                    // shows just its name.
                    return "CloudCommand ["
                            + (getName() != null ? "getName()=" + getName() : "")
                            + (getArguments() != null ? ", getArguments()=" + getArguments()
                                    : "") + "]";
                }
            };
        }
    }

    // ~ ----------------------------Session Commands -----------------------

    /**
     * Create Login Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand login() {
        // Session, location and offering commands take no arguments, so their getArguments returns
        // null.
        final CloudCommandBuilder builder = new CloudCommandBuilder("login");
        return builder.getCommand();
    }

    /**
     * Create Logout Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand logout() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("logout");
        return builder.getCommand();
    }

    /**
     * Create API Version Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand apiVersion() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("apiVersion");
        return builder.getCommand();
    }

    // ~ ----------------------------Image Commands -------------------------

    /**
     * Create List Images Command.
     * 
     * @param locationId Location Id to filter by
     * @param ownerId Owner Id to filter by
     * @return CloudCommand
     */
    public CloudCommand listImages(String locationId, String ownerId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listImages");
        // Both filters are optional; with neither given the command carries no arguments and
        // getArguments returns null.
        if (locationId != null)
            builder.addArgument("location", locationId);
        if (ownerId != null)
            builder.addArgument("owner", ownerId);
        return builder.getCommand();
    }

    /**
     * Create Describe Image Command.
     * 
     * @param imageId Image Id to describe
     * @return CloudCommand
     */
    public CloudCommand describeImage(String imageId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("describeImage");
        // The exception is thrown before any argument is added, but the builder was already
        // created and is simply discarded.
        if (imageId == null)
            throw new IllegalArgumentException("describeImage: imageId is required");
        builder.addArgument("id", imageId);
        return builder.getCommand();
    }

    /**
     * Create Delete Image Command.
     * 
     * @param imageId Image Id to delete
     * @return CloudCommand
     */
    public CloudCommand deleteImage(String imageId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("deleteImage");
        if (imageId == null)
            throw new IllegalArgumentException("deleteImage: imageId is required");
        builder.addArgument("id", imageId);
        return builder.getCommand();
    }

    /**
     * Create Publish Image Command.
     * 
     * @param imageId Image Id to publish
     * @return CloudCommand
     */
    public CloudCommand publishImage(String imageId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("publishImage");
        if (imageId == null)
            throw new IllegalArgumentException("publishImage: imageId is required");
        builder.addArgument("id", imageId);
        return builder.getCommand();
    }

    // ~ ----------------------------Instance Commands ----------------------

    /**
     * Create Instance Command.
     * 
     * @param imageId Image Id to base instance off of
     * @param instanceName Instance Name
     * @param sshKeyId Public SSH Key Id
     * @param instanceType Type of instance to create
     * @param locationId Location Id to create instance at
     * @param ipAddressId IP Address to assign to instance
     * @param volumnId Storage Id to assign to instance
     * @param exportZone Export zone
     * @param quantity Number of instances
     * @param extraArgs Additional arguments, may be <code>null</code>
     * @return CloudCommand
     */
    public CloudCommand createInstance(String imageId, String instanceName, String sshKeyId,
            String instanceType, String locationId, String ipAddressId, String volumnId,
            String exportZone, int quantity, Map<String, String> extraArgs) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("createInstance");
        if (imageId == null)
            throw new IllegalArgumentException("createInstance: imageId is required");
        builder.addArgument("id", imageId);
        // Each required value is checked before it is added, and an exception is thrown at the
        // first missing one, so no command is returned half built.
        if (instanceName == null)
            throw new IllegalArgumentException("createInstance: instanceName is required");
        builder.addArgument("name", instanceName);
        if (sshKeyId == null)
            throw new IllegalArgumentException("createInstance: sshKeyId is required");
        builder.addArgument("sshkey", sshKeyId);
        // Optional values are added only when non-null, so an absent option leaves no key at all
        // rather than a key with an empty value.
        if (instanceType != null)
            builder.addArgument("instanceType", instanceType);
        if (locationId != null)
            builder.addArgument("location", locationId);
        if (ipAddressId != null)
            builder.addArgument("address", ipAddressId);
        if (volumnId != null)
            builder.addArgument("volumn", volumnId);
        if (exportZone != null)
            builder.addArgument("exportZone", exportZone);
        // Quantity is always sent, even when zero or negative, since an int has no null to mean
        // absent; for example 3 is sent as "3".
        builder.addArgument("quantity", String.valueOf(quantity));
        // Extra arguments are merged last, so a key such as "id", "name" or "quantity" in
        // extraArgs overrides the value set above; they also bypass the null checks of
        // addArgument.
        if (extraArgs != null) {
            builder.addArguments(extraArgs);
        }
        return builder.getCommand();
    }

    /**
     * Create List Instance Command.
     * 
     * @param locationId Location Id to filter instances by
     * @param ownerId Instance Owner Id to filter instances by
     * @return CloudCommand
     */
    public CloudCommand listInstances(String locationId, String ownerId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listInstances");
        if (locationId != null)
            builder.addArgument("location", locationId);
        if (ownerId != null)
            builder.addArgument("owner", ownerId);
        return builder.getCommand();
    }

    /**
     * Create Describe Instance Command.
     * 
     * @param instanceId Instance Id to describe
     * @return CloudCommand
     */
    public CloudCommand describeInstance(String instanceId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("describeInstance");
        if (instanceId == null)
            throw new IllegalArgumentException("describeInstance: instanceId is required");
        builder.addArgument("id", instanceId);
        return builder.getCommand();
    }

    /**
     * Create Destroy Instance Command.
     * 
     * @param instanceId Instance Id of instance to destroy
     * @return CloudCommand
     */
    public CloudCommand destroyInstance(String instanceId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("destroyInstance");
        if (instanceId == null)
            throw new IllegalArgumentException("destroyInstance: instanceId is required");
        builder.addArgument("id", instanceId);
        return builder.getCommand();
    }

    /**
     * Create Restart Instance Command.
     * 
     * @param instanceId Instance Id of instance to restart
     * @return CloudCommand
     */
    public CloudCommand restartInstance(String instanceId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("restartInstance");
        if (instanceId == null)
            throw new IllegalArgumentException("restartInstance: instanceId is required");
        builder.addArgument("id", instanceId);
        return builder.getCommand();
    }

    /**
     * Create Capture Instance Command.
     * 
     * @param instanceId Instance Id to capture
     * @param imageName Name of image
     * @param comment Description of image
     * @return CloudCommand
     */
    public CloudCommand captureInstance(String instanceId, String imageName, String comment) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("captureInstance");
        if (instanceId == null)
            throw new IllegalArgumentException("captureInstance: instanceId is required");
        builder.addArgument("id", instanceId);
        if (imageName == null)
            throw new IllegalArgumentException("captureInstance: imageName is required");
        builder.addArgument("name", imageName);
        // The comment is required as well; pass an empty string rather than null when there is no
        // description.
        if (comment == null)
            throw new IllegalArgumentException("captureInstance: comment is required");
        builder.addArgument("comment", comment);
        return builder.getCommand();
    }

    // ~ ----------------------------Key Commands ---------------------------

    /**
     * Create Add Key Command.
     * 
     * @param keyName Key Name
     * @param publicValue Public SSH key value
     * @return CloudCommand
     */
    public CloudCommand addKey(String keyName, String publicValue) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("addKey");
        if (keyName == null)
            throw new IllegalArgumentException("addKey: keyName is required");
        builder.addArgument("name", keyName);
        if (publicValue == null)
            throw new IllegalArgumentException("addKey: publicValue is required");
        builder.addArgument("publicValue", publicValue);
        return builder.getCommand();
    }

    /**
     * Create Generate and Add Key Command.
     * 
     * @param keyName Key Name
     * @return CloudCommand
     */
    public CloudCommand genAndAddKey(String keyName) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("genAndAddKey");
        if (keyName == null)
            throw new IllegalArgumentException("genAndAddKey: keyName is required");
        builder.addArgument("name", keyName);
        return builder.getCommand();
    }

    /**
     * Create List Keys Command.
     * 
     * @param ownerId Key Owner Id
     * @return CloudCommand
     */
    public CloudCommand listKeys(String ownerId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listKeys");
        // With no owner the command has no arguments, so getArguments returns null.
        if (ownerId != null)
            builder.addArgument("owner", ownerId);
        return builder.getCommand();
    }

    /**
     * Create Describe Key Command.
     * 
     * @param keyId Key Id to describe
     * @return CloudCommand
     */
    public CloudCommand describeKey(String keyId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("describeKey");
        if (keyId == null)
            throw new IllegalArgumentException("describeKey: keyId is required");
        builder.addArgument("id", keyId);
        return builder.getCommand();
    }

    /**
     * Create Remove Key Command.
     * 
     * @param keyId Key Id to remove
     * @return CloudCommand
     */
    public CloudCommand removeKey(String keyId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("removeKey");
        if (keyId == null)
            throw new IllegalArgumentException("removeKey: keyId is required");
        builder.addArgument("id", keyId);
        return builder.getCommand();
    }

    // ~ ----------------------------Location Commands ----------------------

    /**
     * Create Get Locations Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand getLocations() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("getLocations");
        return builder.getCommand();
    }

    /**
     * Create Get Default Location Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand getDefaultLocation() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("getDefaultLocation");
        return builder.getCommand();
    }

    // ~ ----------------------------Public IP Address Commands -------------

    /**
     * Create Create IP Address Command.
     * 
     * @param locationId Location Id to create IP Address at
     * @param offeringId Address offering Id
     * @return CloudCommand
     */
    public CloudCommand createIPAddress(String locationId, String offeringId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("createIPAddress");
        // Location is required here while the offering is optional, unlike listIPAddresses where
        // location is only a filter.
        if (locationId == null)
            throw new IllegalArgumentException("createIPAddress: locationId is required");
        builder.addArgument("location", locationId);
        if (offeringId != null)
            builder.addArgument("offering", offeringId);
        return builder.getCommand();
    }

    /**
     * Create List Address Offering Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand listAddressOffering() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listAddressOffering");
        return builder.getCommand();
    }

    /**
     * Create List IP Addresses Command.
     * 
     * @param locationId Location Id to filter IP Addresses by
     * @return CloudCommand
     */
    public CloudCommand listIPAddresses(String locationId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listIPAddresses");
        if (locationId != null)
            builder.addArgument("location", locationId);
        return builder.getCommand();
    }

    /**
     * Create Describe IP Address Command.
     * 
     * @param ipAddressId IP Address Id to describe
     * @return CloudCommand
     */
    public CloudCommand describeIPAddress(String ipAddressId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("describeIPAddress");
        if (ipAddressId == null)
            throw new IllegalArgumentException("describeIPAddress: ipAddressId is required");
        builder.addArgument("id", ipAddressId);
        return builder.getCommand();
    }

    /**
     * Create Delete IP Address Command.
     * 
     * @param ipAddressId IP Address Id to delete
     * @return CloudCommand
     */
    public CloudCommand deleteIPAddress(String ipAddressId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("deleteIPAddress");
        if (ipAddressId == null)
            throw new IllegalArgumentException("deleteIPAddress: ipAddressId is required");
        builder.addArgument("id", ipAddressId);
        return builder.getCommand();
    }

    // ~ ----------------------------Storage Commands -----------------------

    /**
     * Create Create Storage Command.
     * 
     * @param locationId Location Id to create storage at
     * @param name Human readable name for storage
     * @param size Size of storage
     * @param format Format of storage
     * @param offeringId Storage offering Id
     * @return CloudCommand
     */
    public CloudCommand createStorage(String locationId, String name, String size, String format,
            String offeringId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("createStorage");
        // Location, name, size and format are all required and are checked in this order, so the
        // message names the first missing one; only the offering may be omitted.
        if (locationId == null)
            throw new IllegalArgumentException("createStorage: locationId is required");
        builder.addArgument("location", locationId);
        if (name == null)
            throw new IllegalArgumentException("createStorage: name is required");
        builder.addArgument("name", name);
        if (size == null)
            throw new IllegalArgumentException("createStorage: size is required");
        builder.addArgument("size", size);
        if (format == null)
            throw new IllegalArgumentException("createStorage: format is required");
        builder.addArgument("format", format);
        if (offeringId != null)
            builder.addArgument("offering", offeringId);
        return builder.getCommand();
    }

    /**
     * Create List Storage Offerings Command.
     * 
     * @return CloudCommand
     */
    public CloudCommand listStorageOffering() {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listStorageOffering");
        return builder.getCommand();
    }

    /**
     * Create List Storages Command.
     * 
     * @param locationId Location Id to filter storages by
     * @return CloudCommand
     */
    public CloudCommand listStorages(String locationId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("listStorages");
        if (locationId != null)
            builder.addArgument("location", locationId);
        return builder.getCommand();
    }

    /**
     * Create Describe Storage Command.
     * 
     * @param storageId Storage Id to describe
     * @return CloudCommand
     */
    public CloudCommand describeStorage(String storageId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("describeStorage");
        if (storageId == null)
            throw new IllegalArgumentException("describeStorage: storageId is required");
        builder.addArgument("id", storageId);
        return builder.getCommand();
    }

    /**
     * Create Delete Storage Command.
     * 
     * @param storageId Storage Id to delete
     * @return CloudCommand
     */
    public CloudCommand deleteStorage(String storageId) {
        final CloudCommandBuilder builder = new CloudCommandBuilder("deleteStorage");
        if (storageId == null)
            throw new IllegalArgumentException("deleteStorage: storageId is required");
        builder.addArgument("id", storageId);
        return builder.getCommand();
    }
}
